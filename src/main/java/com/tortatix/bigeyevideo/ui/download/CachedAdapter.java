/*
 * Binds completed downloads to list rows. getView inflates a row only when no recycled view is
 * given and stores its widgets in a CachedViewHolder tag. On every call it rewrites the title,
 * thumbnail, formatted total size and edit-mode checkbox for the position. Row clicks go through
 * small listener objects that call back into the adapter's deleteListener or playListener fields,
 * so the setters should run before rows are tapped; a tap with no listener set does nothing.
 * Checkbox changes are written into the inherited checkStates, keyed by position.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.FileUtil;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

/**
 * 缓存完成列表的Adapter
 * 
 */
public final class CachedAdapter extends ParentAdapter<DownloadRequest> {
	/** 图片加载器 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	/** 删除监听器 */
	OnDeleteRequestListener deleteListener;

	/** 播放监听器 */
	OnPlayRequestListener playListener;

	/**
	 * The context and list are kept by ParentAdapter, which supplies getItem and the context used
	 * for inflation and image loading.
	 */
	public CachedAdapter(Context context, List<DownloadRequest> list) {
		super(context, list);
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

	/**
	 * 设置播放监听器
	 * 
	 * @param listener
	 *            要设置的监听器
	 */
	public final void setPlayListener(OnPlayRequestListener listener) {
		playListener = listener;
	}

	/**
	 * 获取item view，主要设置数据。
	 * 
	 * @param position
	 *            Item在列表中的位置
	 * @param convertView
	 *            Item的view
	 * @param parent
	 *            Adapter的view
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final DownloadRequest request = getItem(position);
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_cached_item, parent, false);
			CachedViewHolder holder = new CachedViewHolder(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.iv_video);
			holder.titleView = (TextView) view
					.findViewById(R.id.title_textview);
			holder.descriptionView = (TextView) view
					.findViewById(R.id.description_textview);
			holder.timeView = (TextView) view.findViewById(R.id.time_textview);
			// The time column is hidden once at inflation, and every row built here reuses that
			// view, so no completed row ever shows it.
			holder.timeView.setVisibility(View.INVISIBLE);
			holder.checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
			holder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
			holder.itemLayout = (RelativeLayout) view
					.findViewById(R.id.layout_download_item);
			view.setTag(holder);
		}

		CachedViewHolder holder = (CachedViewHolder) view.getTag();

		// 复用的view上还挂着旧位置的监听器，设置选中状态前先移除
		holder.checkBox.setOnCheckedChangeListener(null);

		holder.titleView.setText(request.getTitle());
		imageLoader.displayImage(context, holder.thumbnail, request.getVideoImageUrl());
		holder.descriptionView.setText(FileUtil.formatSize(request
				.getAllTotalSize()));

		// The checkbox appears only in edit mode. A position whose stored state is 1, as written
		// by CachedCheckListener, is checked; any other value leaves it unchecked.
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);

			if (checkStates.get(position) > 0) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		// New listeners are made on each bind so each one carries this row's position and request
		// rather than those the recycled view showed before.
		holder.checkBox
				.setOnCheckedChangeListener(new CachedCheckListener(this,
						position));
		// The delete text is wired to the class that calls deleteListener, while a tap on the
		// whole row layout reaches playListener.
		holder.deleteView
				.setOnClickListener(new CachedItemClickListener(this, request));
		holder.itemLayout.setOnClickListener(new CachedDeleteClickListener(this,
				request));

		return view;
	}
}
