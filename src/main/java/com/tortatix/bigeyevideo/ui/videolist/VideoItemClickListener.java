/*
 * Opens playback for a tapped row: it reads the row's VideoBean from the list's own adapter and
 * passes that video's id to ImageLoader2.playVideo. Any exception on that path is printed and
 * shown to the user as a service-error toast.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import android.view.View;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ToastUtils;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final VideoListFragment fragment;

	VideoItemClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoBean item = (VideoBean) parent.getAdapter().getItem(position);
		try {
			item.getName();
			ImageLoader2.playVideo(fragment.getActivity(), item.getId(), false);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.getInstance(fragment.getActivity()).show(R.string.str_service_error);
		}

	}
}
