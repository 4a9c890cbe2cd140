/*
 * Dialog button listener, built with a MainActivity, whose onClick does nothing and so leaves the
 * press to the dialog's own handling.
 */
package com.torvenix.xdms.ui.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    CancelDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
