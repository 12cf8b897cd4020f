/*
 * Groups three int values, imgRes, nameRes and type, which are passed in together through the
 * constructor and can each be read or replaced on their own. It has no JSON or Realm annotations.
 */
package com.lanrilin.realcashgames.pro.core.model;

public class Setting {

    private int imgRes;
    private int nameRes;
    private int type;

    public Setting(int imgRes, int nameRes, int type) {
        this.imgRes = imgRes;
        this.nameRes = nameRes;
        this.type = type;

    }

    public int getImgRes() {
        return imgRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getType() {
        return type;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
