/*
 * Fills the grid shown as the single child of a "new" group. Each cell shows a new video's
 * picture, play count, date, name and description, and plays the video when tapped. Images go
 * through the parent RecommendExpandableAdapter's shared loader, so setImageLazy on the parent
 * also reaches this grid.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendNewVideoBean;
import com.tortatix.bigeyevideo.utils.ScreenUtil;

import java.util.ArrayList;

final class NewVideoGridAdapter extends BaseAdapter {
	final RecommendExpandableAdapter adapter;
	Context context;
	private ArrayList<Object> items;

	public NewVideoGridAdapter(final RecommendExpandableAdapter adapter,
			final Context context, final ArrayList<Object> items) {
		super();
		this.adapter = adapter;
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {

		// A null list gives an empty grid.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(final int position) {

		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {

		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is not reused, so no state from
		// another video carries over.
		convertView = View.inflate(context,
				R.layout.recommend_lastest_video_grid_item, null);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		final TextView playCount = (TextView) convertView
				.findViewById(R.id.play_count);
		final TextView playDate = (TextView) convertView
				.findViewById(R.id.play_date);
		final TextView playName = (TextView) convertView
				.findViewById(R.id.play_name);
		final TextView playDes = (TextView) convertView
				.findViewById(R.id.play_des);
		final RecommendNewVideoBean bean = (RecommendNewVideoBean) items.get(position);
		playCount.setText(context.getString(R.string.str_play_count,
				bean.getPlayTimes()));
		playDate.setText(bean.getDate());
		playName.setText(bean.getName());
		playDes.setText(bean.getDescription());
		// Cell width is half of what remains after three paddings. The cast truncates the padding
		// before it is tripled; for example, a 1080 px screen and a 20.6 px padding give (1080 -
		// 60) / 2 = 510.
		final int imageWidth = (ScreenUtil.getScreenWidth(context) - (int) context
				.getResources().getDimension(R.dimen.layout_padding) * 3) / 2;
		final float scale = 0.5625f;

		adapter.imageLoader.displayScaledImage(context, icon, bean.getPicUrl(),
				imageWidth, scale);
		convertView.setOnClickListener(new NewVideoClickListener(this, bean));
		return convertView;
	}
}
