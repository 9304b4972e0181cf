package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

/**
 * The dialog wrapper listener.
 * 
 *
 */
final class DialogWrapperListener implements DialogInterface.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/** The click listener. */
	final DialogInterface.OnClickListener listener;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 * @param listener the click listener.
	 */
	DialogWrapperListener(VideoDetailActivity activity, DialogInterface.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Handles the click event.
	 * 
	 * @param dialog the dialog.
	 * @param whichButton which button is clicked.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The activity is told about the click before the wrapped listener runs. The wrapped
		// listener may be null.
		activity.onMobileDialogButtonClick();
		if (listener != null) {
			listener.onClick(dialog, whichButton);
		}
	}
}
