/*
 * Plain holder that pairs a coin amount with a collected flag; neither field has JSON annotations,
 * so both values come in through the constructor or the setters.
 */
package com.lanrilin.realcashgames.pro.core.model;

public class DailyBonus {
    private boolean isCollected;
    private Integer coin;

    public DailyBonus(boolean isCollected,Integer coin) {
        this.isCollected=isCollected;
        this.coin=coin;
    }

    public Integer getCoin() {
        return coin;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }
}
