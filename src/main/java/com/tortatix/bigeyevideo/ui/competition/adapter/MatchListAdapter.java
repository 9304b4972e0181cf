/*
 * Binds each MatchBean to a recommend_special_subject_item row with one image and one name,
 * reusing rows through a MatchListViewHolder kept in the view tag. The image goes through
 * ImageLoader2.displayScaledImage at the screen width less twice layout_padding, and
 * setImageAutoLoad lets the caller pause and resume that loader.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.MatchBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ScreenUtil;

import java.util.List;

/** 赛事列表适配器 */
public final class MatchListAdapter extends ParentAdapter<MatchBean> {
	private ImageLoader2 imageLoader;
	
	public MatchListAdapter(Context context, List<MatchBean> list) {
		super(context, list);
		imageLoader = new ImageLoader2();
	}
	
	/**
	 * autoload false calls setPause(true) and true calls setPause(false); a null loader makes this
	 * return without effect.
	 */
	public final void setImageAutoLoad(boolean autoload) {
		if (imageLoader == null) {
			return;
		}
		imageLoader.setPause(!autoload);
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		MatchListViewHolder holder = null;
		if (convertView == null) {
			holder = new MatchListViewHolder(this);
			convertView = View.inflate(context, R.layout.recommend_special_subject_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (MatchListViewHolder) convertView.getTag();
		}
		
		MatchBean bean = dataList.get(position);
		// The (int) cast applies to getDimension before doubling, so a padding of 16.5 px
		// truncates to 16 and gives 32; on a 1080 px screen the width passed is 1048.
		int padding = (int) context.getResources().getDimension(R.dimen.layout_padding) * 2;
		int width = ScreenUtil.getScreenWidth(context) - padding;
		imageLoader.displayScaledImage(context, holder.iconView, bean.getAvatar(), width, 0.455f);
		holder.nameView.setText(bean.getName());
		return convertView;
	}

}
