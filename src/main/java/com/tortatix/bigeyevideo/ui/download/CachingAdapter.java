/*
 * Binds waiting, running, paused or failed downloads to list rows, showing a title, thumbnail,
 * 0–100 progress bar, total size and a status line with speed. getView inflates a row only when no
 * recycled view is given, caches its widgets in a CachingViewHolder tag and rebinds them on every
 * call. Delete taps go to deleteListener, while row taps pause or start the download via
 * CachingActionClickListener. isAllActive and isAllPaused scan the same data list so the fragment
 * can label its pause-all button. getPosition maps a request back to its row for in-place progress
 * updates.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.DebugLog;
import com.tortatix.bigeyevideo.utils.FileUtil;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

/**
 * 缓存中列表的Adapter
 * 
 */
public final class CachingAdapter extends ParentAdapter<DownloadRequest> {
	/** 图片加载器 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	/** 删除监听器 */
	OnDeleteRequestListener deleteListener;

	public CachingAdapter(Context context, List<DownloadRequest> list) {
		super(context, list);
	}

	/**
	 * Returns -1 when the request is not in the list; matching relies on DownloadRequest.equals
	 * through List.indexOf.
	 */
	public final int getPosition(DownloadRequest request) {
		return dataList.indexOf(request);
	}

	/**
	 * 设置删除监听器
	 * 
	 * @param listener
	 *            要设置的监听器
	 */
	public final void setDeleteListener(OnDeleteRequestListener listener) {
		deleteListener = listener;
	}

	// 判断是否所有任务都处于等待或缓存中状态
	public final boolean isAllActive() {
		List<DownloadRequest> requests = dataList;
		int active = 0;
		for (int i = 0; i < requests.size(); i++) {
			DownloadRequest request = requests.get(i);
			// Only STATUS_IDLE and STATUS_START count; any other status makes the result
			// false.
			if (request.getDownloadStatus().equals(DownloadRequest.STATUS_IDLE) || request.getDownloadStatus().equals(DownloadRequest.STATUS_START))
				active++;
		}

		// An empty list gives 0 == 0, so this returns true when there are no tasks.
		return active == requests.size();
	}

	// 判断是否所有任务都处于暂停或出错状态
	public final boolean isAllPaused() {
		List<DownloadRequest> requests = dataList;
		int paused = 0;
		for (int i = 0; i < requests.size(); i++) {
			DownloadRequest request = requests.get(i);
			if (request.getDownloadStatus().equals(DownloadRequest.STATUS_PAUSE) || request.getDownloadStatus().equals(DownloadRequest.STATUS_ERROR))
				paused++;
		}

		// Error tasks count as paused here. As in isAllActive, an empty list returns true, so both
		// methods can be true at once.
		return paused == requests.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final DownloadRequest request = getItem(position);
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_caching_item, parent, false);
			CachingViewHolder holder = new CachingViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.iv_video);
			holder.titleView = (TextView) view
					.findViewById(R.id.title_textview);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressbar);
			holder.descriptionView = (TextView) view
					.findViewById(R.id.description_textview);
			holder.sizeView = (TextView) view.findViewById(R.id.size_textview);
			holder.checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
			holder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
			holder.itemLayout = (RelativeLayout) view
					.findViewById(R.id.layout_download_item);
			view.setTag(holder);
		}

		CachingViewHolder holder = (CachingViewHolder) view.getTag();

		// Detach the listener first, because setChecked below would otherwise fire the listener
		// bound to the position this recycled view showed before and overwrite that position's
		// state.
		holder.checkBox.setOnCheckedChangeListener(null);

		holder.titleView.setText(request.getTitle());
		imageLoader.displayImage(context, holder.thumbnail, request.getVideoImageUrl());

		// calculation for the progress
		int progress = 0;
		if (request.getAllTotalSize() > 0) {
			// Multiplying before dividing keeps the integer percentage: 30 of 120 gives 100*30/120
			// = 25, and 1 of 3 truncates to 33.
			progress = (int) (100 * request.getAllDownloadSize() / request.getAllTotalSize());
		}
		holder.progressBar.setProgress(progress);
		// A total that is zero or negative shows the literal 0M instead of a formatted size.
		if (request.getAllTotalSize() <= 0) {
			holder.sizeView.setText("0M");
		} else {
			holder.sizeView.setText(FileUtil.formatSize(request
					.getAllTotalSize()));
		}

		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);

			// A stored state of 1, written by CachingCheckListener, shows as checked; any other
			// value shows as unchecked.
			if (checkStates.get(position) > 0) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		holder.checkBox
		.setOnCheckedChangeListener(new CachingCheckListener(this,
				position));
		holder.deleteView
		.setOnClickListener(new CachingDeleteClickListener(this,
				request));
		// set download status.
		setDownloadStatus(context, holder.descriptionView, request, request.getDownloadStatus());
		// set click event for the item's view.
		holder.itemLayout.setOnClickListener(new CachingActionClickListener(
				this, request));

		return view;
	}

	/**
	 * Sets the text and colour of the status line. Idle shows a waiting label, and running shows
	 * the rate from getDownloadRatio formatted per second, or 0B/s when it is not positive. Pause
	 * and error both show the paused label in the pause colour. Any other status keeps the text
	 * already in the view, which on a recycled row may belong to its previous item. Nothing
	 * happens when context is null.
	 */
	private void setDownloadStatus(Context context, TextView textView, DownloadRequest request, String status) {
		if (context != null) {
			String textStatus = textView.getText().toString();
			if (status.equals(DownloadRequest.STATUS_IDLE)) {
				textView.setTextColor(context.getResources().getColor(R.color.color_d));
				textStatus = "等待缓存...";
			} else if (status.equals(DownloadRequest.STATUS_START)) {
				textView.setTextColor(context.getResources().getColor(R.color.color_d));
				long speed = request.getDownloadRatio();
				if (speed > 0) {
					textStatus = FileUtil.formatSize(speed) + "/s";
				} else {
					textStatus = "0B/s";
				}
			} else if (status.equals(DownloadRequest.STATUS_PAUSE)) {
				textView.setTextColor(context.getResources().getColor(R.color.pause_text_color));
				textStatus = "已暂停";
			} else if(status.equals(DownloadRequest.STATUS_ERROR)){
				textView.setTextColor(context.getResources().getColor(R.color.pause_text_color));
				DebugLog.trace();
				textStatus = "已暂停";
			}
			Log.i("Alder", "mHandler : " + textStatus);
			textView.setText(textStatus);
		}
	}
}
