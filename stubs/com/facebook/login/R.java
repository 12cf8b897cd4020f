/*
 * Stand-in for the resource class of Facebook Login (com.facebook:facebook-login, not served here),
 * for the one resource the app takes from it. The resource itself is in the app's resources
 * (res/values/facebook_stub.xml), as an AAR's resources would be merged into the app's; like the
 * R classes aapt writes for library packages, the field carries the app's id.
 */
package com.facebook.login;

public final class R {

    private R() {
    }

    public static final class color {
        public static int com_facebook_blue = com.lanrilin.realcashgames.pro.R.color.com_facebook_blue;

        private color() {
        }
    }
}
