package com.lanrilin.realcashgames.pro.ui.activity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar callback constructed with its DashBoardActivity owner. onDismissed simply calls the
 * base implementation and adds no handling of its own.
 */
public class DashSnackDismissListener extends Snackbar.Callback {
    public final DashBoardActivity owner;

    public DashSnackDismissListener(final DashBoardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
    }
}
