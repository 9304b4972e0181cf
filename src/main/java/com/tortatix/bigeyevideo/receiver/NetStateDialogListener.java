/*
 * Handles the continue button of the receiver's mobile-data dialog by marking mobile downloading
 * allowed on that receiver and resuming all downloads.
 */
package com.tortatix.bigeyevideo.receiver;

import android.content.DialogInterface;

final class NetStateDialogListener implements DialogInterface.OnClickListener {
    final NetStateChangeReceiver receiver;

    NetStateDialogListener(NetStateChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        receiver.mobileDataAllowed = true;
        receiver.downloadTaskManager.resumeAll();
    }
}
