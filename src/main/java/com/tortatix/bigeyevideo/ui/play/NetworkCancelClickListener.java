package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The network cancel click listener.
 *
 */
final class NetworkCancelClickListener implements DialogInterface.OnClickListener {

	/** The receiver. */
	final NetworkChangeReceiver receiver;

	/**
	 * Creates an instance of this listener.
	 *
	 * @param receiver the receiver.
	 */
	NetworkCancelClickListener(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs when the user turns down mobile playback after a network change.
		receiver.activity.cancelMobilePlay();
	}
}
