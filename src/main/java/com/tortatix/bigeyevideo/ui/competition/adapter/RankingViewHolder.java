/*
 * Caches the six views of one ranking_fragment_item row for TeamRankingAdapter, which fills it at
 * inflation and reuses it through the row's tag.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {
	final TeamRankingAdapter adapter;
    TextView rankingView;// 排名
    TextView teamNameView;// 战队名称
    TextView pointView;// 积分
    ImageView teamAvatarView;// 战队图标
    ImageView changeIconView;// 排名变化（升降趋势）图标
    ImageView countryIconView;// 战队所在地区图标
	
	RankingViewHolder(TeamRankingAdapter adapter) {
		this.adapter = adapter;
	}
}
