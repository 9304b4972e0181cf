package com.tortatix.bigeyevideo.ui.play;

import android.content.DialogInterface;

import java.util.List;

/**
 * The video url choice listener.
 * 
 *
 */
final class VideoUrlChoiceListener implements DialogInterface.OnClickListener {

	/** The activity. */
	final VideoDetailActivity activity;

	/** The url list. */
	final List urls;

	/**
	 * Creates an instance of this listener.
	 * 
	 * @param activity the video detail activity.
	 * @param urls the url list.
	 */
	VideoUrlChoiceListener(VideoDetailActivity activity, List urls) {
		this.activity = activity;
		this.urls = urls;
	}

	/**
	 * Handles the click event.
	 * 
	 * @param dialog the dialog.
	 * @param whichButton which button is clicked.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The whole URL list given at construction is passed on, whichever button was pressed.
		activity.playVideos(urls);
	}
}
