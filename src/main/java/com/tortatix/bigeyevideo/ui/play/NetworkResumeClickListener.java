package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The network resume click listener.
 *
 */
final class NetworkResumeClickListener implements DialogInterface.OnClickListener {

	/** The receiver. */
	final NetworkChangeReceiver receiver;

	/**
	 * Creates an instance of this listener.
	 *
	 * @param receiver the receiver.
	 */
	NetworkResumeClickListener(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs when the user confirms watching over mobile data after a network change.
		receiver.activity.halfMediaController.doPlay();
	}
}
