/*
 * Defines two distinct request codes and an enum choosing between flexible and immediate modes.
 */
package com.lanrilin.realcashgames.pro.core.inappupdate;

public class Constants {
    public static final int FLEXIBLE_REQUEST_CODE = 100;
    public static final int IMMEDIATE_REQUEST_CODE = 101;

    public enum UpdateMode {
        FLEXIBLE, IMMEDIATE
    }
}
