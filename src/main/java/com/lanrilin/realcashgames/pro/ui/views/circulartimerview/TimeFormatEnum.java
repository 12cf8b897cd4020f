package com.lanrilin.realcashgames.pro.ui.views.circulartimerview;

import java.util.concurrent.TimeUnit;

/**
 * The unit of the time given to CircularTimerView.setTimerListener, which is also the unit of its
 * max value and of the progress the ring shows.
 */
public enum TimeFormatEnum {
    SECONDS(TimeUnit.SECONDS);

    private final TimeUnit unit;

    TimeFormatEnum(TimeUnit unit) {
        this.unit = unit;
    }

    long toMillis(long time) {
        return unit.toMillis(time);
    }

    float fromMillis(long millis) {
        return millis / (float) unit.toMillis(1);
    }
}
