/*
 * Drives the recommend page's expandable list: each group is one section with a name, a type and a
 * content list, and getChildView builds each child's view according to that type. "recommend" rows
 * show a video with its picture and text. "new" collapses the whole section into one grid child
 * backed by NewVideoGridAdapter. "hero" rows list a hero's videos as tappable names, and "special"
 * rows show a wide banner. A child of any other type keeps the convertView or gets an empty view.
 * One image loader is shared by all rows and by the nested grid, and click listeners read the
 * context field to start playback or open lists.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendHotHeroBean;
import com.tortatix.bigeyevideo.http.RecommendItemBaseBean;
import com.tortatix.bigeyevideo.http.RecommendSpecialBean;
import com.tortatix.bigeyevideo.http.RecommendVideoBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ScreenUtil;
import com.tortatix.bigeyevideo.view.MostHeidhtGridView;

import java.util.ArrayList;

public final class RecommendExpandableAdapter extends BaseExpandableListAdapter {
	Context context;

	/**
	 * Each group's content holds the beans for its type, and getChildView casts them to the bean
	 * class of that type.
	 */
	private ArrayList<RecommendItemBaseBean<ArrayList<Object>>> items;
	ImageLoader2 imageLoader;

	public RecommendExpandableAdapter(Context context,
			ArrayList<RecommendItemBaseBean<ArrayList<Object>>> items) {
		super();
		this.context = context;
		this.items = items;
		// 加载工具
		imageLoader = new ImageLoader2();
	}

	/**
	 * Forwards the pause flag to the shared loader, which also serves every NewVideoGridAdapter
	 * built here.
	 */
	public final void setImageLazy(final boolean paused) {
		imageLoader.setPause(paused);
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {

		return items.get(groupPosition).getContent().get(childPosition);
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {

		// For example, group 2, child 3 gives id 43; hasStableIds returns false, so the list does
		// not rely on these ids staying with an item.
		return groupPosition * 20 + childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition,
			final int childPosition, final boolean isLastChild, View convertView,
			final ViewGroup parent) {
		final String type = items.get(groupPosition).getType();
		// A "new" group's one child is the grid of all its items, so no item is read for it and its
		// content may be empty.
		final Object bean = "new".equals(type) ? null : items.get(groupPosition).getContent()
				.get(childPosition);

		// 未知类型时沿用传入的 convertView
		// (an empty view when none is offered)
		View contentView = convertView != null ? convertView : new View(context);
		if ("recommend".equals(type)) {
			// A new view is inflated on every call, so changes such as a hidden divider or a
			// visible placeholder never leak into another child.
			contentView = View.inflate(context, R.layout.recommend_video_item,
					null);
			// The first child of a section hides its divider line and, below, sets main_content's
			// top margin to 0 while keeping its other margins.
			if (childPosition == 0) {
				contentView.findViewById(R.id.divider_line).setVisibility(
						View.GONE);
			}
			final RecommendVideoBean content = (RecommendVideoBean) bean;
			final LinearLayout mainLinear = (LinearLayout) contentView
					.findViewById(R.id.main_content);
			final ImageView videoIcon = (ImageView) contentView
					.findViewById(R.id.video_icon);
			final TextView videoName = (TextView) contentView
					.findViewById(R.id.annotation_name);
			final TextView videoDes = (TextView) contentView
					.findViewById(R.id.annotation_des);
			final View placeHolde = contentView
					.findViewById(R.id.placeholder_view);

			if (childPosition == 0) {
				final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLinear
						.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, 0,
						layoutParams.rightMargin, layoutParams.bottomMargin);
				mainLinear.setLayoutParams(layoutParams);
			}
			// Only the last child shows the placeholder view.
			if (isLastChild) {
				placeHolde.setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage(context, videoIcon, content.getPicUrl());
			videoName.setText(content.getName());
			videoDes.setText(content.getDescription());
			// The type passed here is "recommend", which the listener hands on when it opens a
			// video list.
			contentView
					.setOnClickListener(new RecommendVideoClickListener(this,
							content, type));
		} else if ("new".equals(type)) { // 最新视频
			contentView = View.inflate(context,
					R.layout.recommend_lastest_video_item, null);
			// The inflated root is itself the grid, so it is cast directly.
			final MostHeidhtGridView gridView = (MostHeidhtGridView) contentView;
			final ArrayList<Object> videos = items.get(groupPosition)
					.getContent();
			// This one grid child holds all of the section's videos, which is why getChildrenCount
			// reports 1 for this type.
			final NewVideoGridAdapter adapter = new NewVideoGridAdapter(this,
					context, videos);
			gridView.setAdapter(adapter);
			// Asks the grid to measure again now that it has an adapter.
			gridView.requestLayout();
		} else if ("hero".equals(type)) { // 热门英雄
			contentView = View.inflate(context,
					R.layout.recommend_hot_hero_video_item, null);
			if (childPosition == 0) {
				contentView.findViewById(R.id.divider_line).setVisibility(
						View.GONE);
			}
			final RecommendHotHeroBean content = (RecommendHotHeroBean) bean;
			final LinearLayout mainLinear = (LinearLayout) contentView
					.findViewById(R.id.hero_main_content);
			final ImageView heroIcon = (ImageView) contentView
					.findViewById(R.id.hot_hero_image_icon);
			final TextView heroName = (TextView) contentView
					.findViewById(R.id.name);
			final LinearLayout videoList = (LinearLayout) contentView
					.findViewById(R.id.video_list);

			if (childPosition == 0) {
				final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLinear
						.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, 0,
						layoutParams.rightMargin, layoutParams.bottomMargin);
				mainLinear.setLayoutParams(layoutParams);
			}
			heroName.setText(content.getName());
			final ArrayList<RecommendHotHeroBean.ReVideoBean> videos = content
					.getVideo();
			// A hero without a video list still shows its name and avatar, with no video names.
			if (videos != null) {
				for (final RecommendHotHeroBean.ReVideoBean video : videos) {

					// Each video gets its own text view and listener, so tapping a name plays that
					// video, while tapping elsewhere on the row opens the hero's list.
					final TextView videoName = (TextView) View.inflate(context,
							R.layout.recommend_hot_hero_textview, null);
					videoName.setText(video.getName());
					videoName.setOnClickListener(new HotHeroVideoClickListener(
							this, video));
					videoList.addView(videoName);
				}
			}
			imageLoader.displayImage(context, heroIcon, content.getAvatar());
			contentView.setOnClickListener(new HotHeroClickListener(this,
					content, type));
		} else if ("special".equals(type)) {// 专题
			contentView = View.inflate(context,
					R.layout.recommend_special_subject_item, null);
			final RecommendSpecialBean content = (RecommendSpecialBean) bean;
			final ImageView specialIcon = (ImageView) contentView
					.findViewById(R.id.icon);
			final TextView specialName = (TextView) contentView
					.findViewById(R.id.name);
			if (childPosition == 0) {
				// Here the top margin is cleared on the icon itself rather than on a container.
				final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) specialIcon
						.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, 0,
						layoutParams.rightMargin, layoutParams.bottomMargin);
				specialIcon.setLayoutParams(layoutParams);
			}
			if (isLastChild) {
				contentView.findViewById(R.id.placeholder_view).setVisibility(
						View.VISIBLE);
			}
			specialName.setText(content.getName());
			// Banner width is the screen width minus two truncated paddings; for example, 1080 - 2
			// * 20 = 1040, passed along with scale 0.33.
			final int specialWidth = ScreenUtil.getScreenWidth(context)
					- (int) context.getResources()
							.getDimension(R.dimen.layout_padding) * 2;
			final float scale = 0.33f;
			// 设置专题图片
			imageLoader.displayScaledImage(context, specialIcon, content.getPicUrl(),
					specialWidth, scale);
			contentView.setOnClickListener(new SpecialClickListener(this,
					content, "special"));
		}
		// Child backgrounds alternate by group, not by child: every child of group 0 uses the
		// white selector and every child of group 1 the grey one, matching the colours in
		// getGroupView.
		if ((groupPosition % 2) == 0) {
			contentView.setBackgroundResource(R.drawable.list_white_bg_selector);
		} else {
			contentView.setBackgroundResource(R.drawable.list_grey_bg_selector);
		}
		return contentView;
	}

	@Override
	public final int getChildrenCount(final int position) {

		if ("new".equals(items.get(position).getType())) {
			return 1;
		} else {
			return items.get(position).getContent().size();
		}
	}

	@Override
	public final Object getGroup(final int position) {

		return items.get(position);
	}

	@Override
	public final int getGroupCount() {

		// A null list gives no groups, while the other lookups assume the list is non-null.
		return items == null ? 0 : items.size();
	}

	@Override
	public final long getGroupId(final int position) {

		return position;
	}

	@Override
	public final View getGroupView(final int position, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		// Group headers are recycled, and both the name and the background are set on every call,
		// so a reused header shows the right section.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.recommend_group_item,
					null);
		}
		((TextView) convertView.findViewById(R.id.group_name))
				.setText(items.get(position).getName());
		if ((position % 2) == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.recommend_white_background));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.recommend_gray_background));
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {

		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {

		return true;
	}
}
