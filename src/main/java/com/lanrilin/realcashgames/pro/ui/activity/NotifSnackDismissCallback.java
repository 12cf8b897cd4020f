package com.lanrilin.realcashgames.pro.ui.activity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar callback tied to a DashBoardActivity. Dismissal is passed straight to
 * Snackbar.Callback, so this class adds no behavior beyond holding the owner.
 */
public class NotifSnackDismissCallback extends Snackbar.Callback {
    public final DashBoardActivity owner;

    public NotifSnackDismissCallback(final DashBoardActivity v) {
        this.owner = v;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
    }
}
