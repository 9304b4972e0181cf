package com.tortatix.bigeyevideo.ui.videolist;

import android.content.DialogInterface;
import android.view.View;

import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.http.VideoBean;

/**
 * The row's slide-out menu: caches the row's video. It also answers the manager's retry dialog,
 * where the row has nothing to refresh.
 */
final class ItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final VideoListAdapter adapter;
	final VideoBean item;

	ItemClickListener(VideoListAdapter adapter, VideoBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Long.parseLong throws on a non-numeric id, as in the player's download button.
		Long id = Long.parseLong(item.getId());
		// Passing this makes the empty dialog handler below answer the manager's retry dialog, so
		// a retry tap refreshes nothing.
		DownloadManager.getInstance(adapter.context).addDownload(adapter.context, id, item.getName(),
				item.getPicUrl(), this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
