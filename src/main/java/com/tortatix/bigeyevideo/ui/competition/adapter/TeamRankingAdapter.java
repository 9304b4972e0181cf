/*
 * Binds each TeamRankingBean to a ranking_fragment_item row showing rank, team name, points, team
 * avatar, a region icon and an arrow for the rank change. Views are cached in a RankingViewHolder
 * stored as the row tag, and both images go through the single ImageLoader2 the adapter keeps.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TeamRankingBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

/** 战队排名适配器 */
public final class TeamRankingAdapter extends ParentAdapter<TeamRankingBean> {
	private ImageLoader2 imageLoader;
	
	public TeamRankingAdapter(Context context, List<TeamRankingBean> list) {
		super(context, list);
		imageLoader = new ImageLoader2();
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		RankingViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ranking_fragment_item, null);
			holder = new RankingViewHolder(this);
			holder.rankingView = (TextView) convertView.findViewById(R.id.ranking_tv);
			holder.teamNameView = (TextView) convertView.findViewById(R.id.team_name);
			holder.pointView = (TextView) convertView.findViewById(R.id.change_tv);
			holder.teamAvatarView = (ImageView) convertView.findViewById(R.id.team_icon);
			holder.changeIconView = (ImageView) convertView.findViewById(R.id.change_image);
			holder.countryIconView = (ImageView) convertView.findViewById(R.id.country_icon);
			convertView.setTag(holder);
		} else {
			holder = (RankingViewHolder) convertView.getTag();
		}
		
		TeamRankingBean bean = getItem(position);
		// String.valueOf is needed because TextView.setText(int) treats an int as a string
		// resource id rather than as text to show.
		holder.rankingView.setText(String.valueOf(bean.getRank()));
		holder.teamNameView.setText(bean.getTeamName());
		holder.pointView.setText(bean.getPoint());
		imageLoader.displayImage(context, holder.teamAvatarView, bean.getTeamAvatar());
		imageLoader.displayImage(context, holder.countryIconView, bean.getCountry());
		// The sign of the change picks the arrow: -3 gives ranking_down, 0 gives
		// ranking_equal_icon and 2 gives ranking_up. Every branch sets an image, so a recycled row
		// never keeps the previous team's arrow.
		if (bean.getChange() < 0) {
    		// 为负表示排名下降
    		holder.changeIconView.setImageResource(R.drawable.ranking_down);
    	} else if (bean.getChange() == 0) {
    		holder.changeIconView.setImageResource(R.drawable.ranking_equal_icon);
    	} else {
    		holder.changeIconView.setImageResource(R.drawable.ranking_up);
    	}
		return convertView;
	}
}
