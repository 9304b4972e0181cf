/*
 * Adapter with two fixed groups. Group 0 holds a single child, a grid of recommended channels
 * backed by a FocusRecommendAdapter, and group 1 has one row per channel. Counts come from the
 * ChannelListBean and row content from ChannelDetailBean. Clicks on either kind of item start
 * playback through listener classes that read this adapter's context.
 */
package com.tortatix.bigeyevideo.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.ChannelDetailBean;
import com.tortatix.bigeyevideo.http.ChannelListBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.view.MostHeidhtGridView;

/**
 * 频道列表适配器
 */
public final class ChannelExpandableAdapter extends
		BaseExpandableListAdapter {

	/**
	 * Package-visible so the click listeners and the grid adapter can use it.
	 */
	Context context;
	private ChannelListBean channelList;
    /**
     * Shared with FocusRecommendAdapter through its channelAdapter reference.
     */
    ImageLoader2 imageLoader;
	
    public ChannelExpandableAdapter (Context context,
			ChannelListBean channelList) {
    	this.context=context;
		this.channelList = channelList;
		// Each adapter gets a fresh loader, and CategoryFragment builds a new adapter on each
		// load.
		imageLoader=new ImageLoader2();
	}

	public final Object getChild(int groupPosition, int childPosition) {
		// Returns the position, not a data item; getGroup does the same.
		return childPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view=convertView;
		// The grid child is inflated anew on every call without reusing convertView, and gets a
		// new FocusRecommendAdapter each time.
		if (groupPosition==0){
			view = View.inflate(context, R.layout.recommend_lastest_video_item,
					null);
			view.setBackgroundResource(R.drawable.list_grey_bg_selector);
			FocusRecommendAdapter adapter = new FocusRecommendAdapter(this,
					context, channelList.getRecommend());
			((MostHeidhtGridView) view).setAdapter(adapter);
		} else if (groupPosition==1) {
			ChildViewHolder childViewholder=null;
			// A recycled view that is not a RelativeLayout is not reused; a fresh row with a new
			// holder in its tag replaces it.
			if (view==null||!(view instanceof RelativeLayout)) {
				view = View.inflate(context, R.layout.video_list_item,
						null);
				view.setBackgroundResource(R.drawable.list_white_bg_selector);
	        	childViewholder=new ChildViewHolder(this);
				childViewholder.iconView = (ImageView) view.findViewById(R.id.image_icon);
				childViewholder.nameView = (TextView) view.findViewById(R.id.video_name);
				childViewholder.countView = (TextView) view.findViewById(R.id.play_count);
				view.setTag(childViewholder);
			}else{
				childViewholder=(ChildViewHolder) view.getTag();
			}
			// The divider is hidden on the first row: position 0 is GONE, and 1 and later are
			// VISIBLE.
			view.findViewById(R.id.divider_line).setVisibility(childPosition>0 ? View.VISIBLE : View.GONE);
			ChannelDetailBean bean=channelList.getChannel().get(childPosition);
			childViewholder.nameView.setText(bean.getName());
			// The online count fills the watch-count format string.
			childViewholder.countView.setText(context.getString(R.string.str_live_watch_count, bean.getOnline()));
        	imageLoader.displayImage(context, childViewholder.iconView, bean.getPicUrl());
        	// A new listener on each bind, so the click plays this row's channel.
        	view.setOnClickListener(new VideoClickListener(this,bean));
		}
		return view;
	}

	public final int getChildrenCount(int groupPosition) {
		int count = 0;
		if (groupPosition == 0) {
			// Group 0 has one child, the grid, when recommendations exist; group 1 has one child
			// per channel; a null list gives 0.
			count = channelList.getRecommend() != null ? 1 : 0;
		} else {
			count = channelList.getChannel() != null ? channelList.getChannel()
					.size() : 0;
		}
		return count;
	}
	
	public final boolean	isChildSelectable(int groupPosition, int childPosition){
		return true;
	}

	public final Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final int getGroupCount() {
		return 2;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context, R.layout.recommend_group_item,
					null);
		TextView groupNameView = (TextView) convertView
				.findViewById(R.id.group_name);
		// Group 0 gets the grey background and the recommendation title; any other group gets the
		// white background and the all-live title.
		if (groupPosition == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.recommend_gray_background));
			groupNameView.setText(R.string.str_focus_recommend);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.recommend_white_background));
			groupNameView.setText(R.string.str_all_live);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

}
