/*
 * Grid adapter for the recommended channels: each item shows a scaled image, name and online
 * count, and a click starts playback through FocusItemClickListener. Inflation uses the outer
 * adapter's context, and images go through that adapter's shared loader.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.ChannelDetailBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ScreenUtil;

import java.util.List;

/**
 * 关注视频列表适配器
 * 
 */
final class FocusRecommendAdapter extends
		ParentAdapter<ChannelDetailBean> {

	final ChannelExpandableAdapter channelAdapter;
	
	public FocusRecommendAdapter(ChannelExpandableAdapter channelAdapter, Context context, List channels) {
		super(context, channels);
		this.channelAdapter=channelAdapter;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FocusViewHolder holder = null;
		// Recycled views carry their FocusViewHolder in the tag.
		if (convertView == null) {
			convertView = View.inflate(this.channelAdapter.context, R.layout.live_focus_recommend_item, null);
			holder = new FocusViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.live_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.live_play_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.live_play_count);
			convertView.setTag(holder);
		} else {
			holder = (FocusViewHolder) convertView.getTag();
		}
		ChannelDetailBean bean = dataList.get(position);
		// Two columns with three paddings: the cast binds before *3, so a width of 1080 and a
		// padding of 16.5 give (1080 - 16*3) / 2 = 516.
		int width = (ScreenUtil.getScreenWidth(this.channelAdapter.context) - (int) this.channelAdapter.context
				.getResources().getDimension(R.dimen.layout_padding) * 3) / 2;
		this.channelAdapter.imageLoader.displayScaledImage(context, holder.iconView, bean.getPicUrl(),
				width, 0.5625f);
		holder.nameView.setText(bean.getName());
		holder.countView.setText(context.getString(R.string.str_live_watch_count, bean.getOnline()));
		// A new listener on each bind, tied to this position's bean.
		convertView.setOnClickListener(new FocusItemClickListener(this,bean));
		return convertView;
	}
}
