/*
 * Adapts a list of VideoBean items to swipeable rows. Each row is a SlideView that wraps the item
 * layout and a cache menu layout, and its child views are found once and kept in a ViewHolder tag.
 * One shared ImageLoader2 loads the thumbnails and can be paused while the list scrolls.
 */
package com.tortatix.bigeyevideo.ui.videolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.VideoBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.view.ListViewCompat;
import com.tortatix.bigeyevideo.view.SlideView;

import java.util.List;

/**
 * 视频列表适配器
 */
public final class VideoListAdapter extends ParentAdapter<VideoBean> {
	private ImageLoader2 imageLoader;
	private ListViewCompat listView;

	public VideoListAdapter(Context context, List<VideoBean> data,
			ListViewCompat listView) {
		super(context, data);
		this.listView = listView;
		imageLoader = new ImageLoader2();
	}

	/**
	 * The scroll listener calls this to pause image loading during a touch scroll or fling and to
	 * resume it when scrolling stops.
	 */
	public final void setPauseOnScroll(boolean pause) {
		imageLoader.setPause(pause);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		ViewHolder vh;
		if (slideView == null) {
			View itemView = View.inflate(context,
					R.layout.video_list_item, null);
			View menuView = View.inflate(context,
					R.layout.video_cache_parent, null);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			slideView.setMenuView(menuView);

			vh = new ViewHolder(this);
			vh.icon = (ImageView) itemView.findViewById(R.id.image_icon);
			vh.name = (TextView) itemView.findViewById(R.id.video_name);
			vh.playCount = (TextView) itemView.findViewById(R.id.play_count);
			vh.playDate = (TextView) itemView.findViewById(R.id.play_date);
			vh.menu = (RelativeLayout) menuView;

			// 把ViewHolder对象存储在View中
			slideView.setTag(vh);
		} else {
			// 直接通过getTag得到存储在View中的ViewHolder
			vh = (ViewHolder) slideView.getTag();
		}
		// Every row, new or recycled, reports its slides to the list view and is collapsed, so a
		// reused row never shows a menu left open by its previous item.
		slideView.setOnSlideListener(listView);
		// 还原slideview
		slideView.shrink();
		final VideoBean item = dataList.get(position);

		imageLoader.displayImage(context, vh.icon, item.getPicUrl());
		vh.name.setText(item.getName());
		vh.playCount.setText(context.getString(R.string.str_play_count,
				item.getPlayTimes()));
		vh.playDate.setText(item.getDate());

		// A new listener is made on each bind so the menu acts on this position's item and not on
		// the item a recycled row held before.
		vh.menu.setOnClickListener(new ItemClickListener(this, item));

		return slideView;
	}

}
