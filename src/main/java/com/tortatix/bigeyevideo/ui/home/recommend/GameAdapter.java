/*
 * Binds live-match rows for a list: each row shows both teams, their avatars and the match name.
 * Its status text, score icons, play button and click action depend on the game's isOver value.
 * "-1" means finished: the score is shown and a tap opens the replay list. "0" means live: the
 * score is shown and a tap plays the stream. Any other value, null included, is treated as
 * upcoming: the date is shown and the score and button are hidden. Rows are recycled through a
 * LiveViewHolder kept in the view's tag.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendLiveGameBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

public final class GameAdapter extends ParentAdapter<Object> {
	public GameAdapter(final Context context,final List<Object> data) {
		super(context,data);
	}

	/**
	 * One loader serves the team avatars of every row.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		LiveViewHolder holder;
		// Views are looked up only when a row is first inflated; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.recommend_live_sub_item, null);
			holder = new LiveViewHolder(this);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.recommend_live_item);
			holder.teamAName = (TextView) convertView
					.findViewById(R.id.team_name1);
			holder.teamBName = (TextView) convertView
					.findViewById(R.id.team_name2);
			holder.expectText = (TextView) convertView
					.findViewById(R.id.recommend_expect_tv);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.status_tv);
			holder.gameNameText = (TextView) convertView
					.findViewById(R.id.live_video_game_name);
			holder.scoreLayout = (LinearLayout) convertView
					.findViewById(R.id.score_linear);
			holder.teamAIcon = (ImageView) convertView
					.findViewById(R.id.team_icon1);
			holder.teamBIcon = (ImageView) convertView
					.findViewById(R.id.team_icon2);
			holder.scoreAIcon = (ImageView) convertView
					.findViewById(R.id.score1);
			holder.scoreBIcon = (ImageView) convertView
					.findViewById(R.id.score2);
			holder.playButton = ((Button) convertView
					.findViewById(R.id.play_btn));
			convertView.setTag(holder);
		} else {
			holder = (LiveViewHolder) convertView.getTag();
		}
		// dataList comes from ParentAdapter, and each entry must be a RecommendLiveGameBean or the
		// cast throws.
		RecommendLiveGameBean game = (RecommendLiveGameBean) dataList
				.get(position);
		holder.teamAName.setText(game.getTeamAName());
		holder.teamBName.setText(game.getTeamBName());
		holder.gameNameText.setText(game.getName());
		// Score text "a:b" is split into two halves, e.g. "2:1" gives the drawables score_2 and
		// score_1, looked up by name. Any other shape leaves the score icons empty.
		holder.scoreAIcon.setImageDrawable(null);
		holder.scoreBIcon.setImageDrawable(null);
		// A recycled row may come from another status, so the parts each status sets are reset.
		holder.expectText.setVisibility(View.GONE);
		holder.scoreLayout.setVisibility(View.VISIBLE);
		holder.playButton.setVisibility(View.VISIBLE);
		String[] scoreStrings = null;
		// A null or empty score is not split, so scoreStrings stays null and the length checks
		// below leave the icons cleared.
		if (!TextUtils.isEmpty(game.getScore())) {
			scoreStrings = game.getScore().split(":");
		}
		// Each status sets its own listener on the row, so a recycled row never keeps the action
		// of its previous game.
		if ("-1".equals(game.getIsOver())) {
			holder.statusText.setText(R.string.str_over);
			holder.itemLayout
					.setOnClickListener(new LiveOverClickListener(this,game));
			if (scoreStrings != null && scoreStrings.length == 2) {
				// getIdentifier returns 0 when no drawable named score_<part> exists; for example,
				// "10:2" needs a drawable named score_10.
				holder.scoreAIcon.setImageResource(this.context.getResources()
						.getIdentifier("score_" + scoreStrings[0], "drawable",
								this.context.getPackageName()));
				holder.scoreBIcon.setImageResource(this.context.getResources()
						.getIdentifier("score_" + scoreStrings[1], "drawable",
								this.context.getPackageName()));
			}
		} else if ("0".equals(game.getIsOver())) {
			holder.statusText.setText(R.string.str_is_living);
			holder.itemLayout.setOnClickListener(new LiveLivingClickListener(
					this,game));
			if (scoreStrings != null && scoreStrings.length == 2) {
				// 直播中
				holder.scoreAIcon.setImageResource(this.context.getResources()
						.getIdentifier("score_" + scoreStrings[0], "drawable",
								this.context.getPackageName()));
				holder.scoreBIcon.setImageResource(this.context.getResources()
						.getIdentifier("score_" + scoreStrings[1], "drawable",
								this.context.getPackageName()));
			}
		} else {
			// 预告
			holder.expectText.setVisibility(View.VISIBLE);
			// Upcoming rows hide the score and play button and drop any click listener.
			holder.scoreLayout.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(null);
			// Upcoming rows show the game's date where the other statuses show a status string.
			holder.statusText.setText(game.getDate());
		}
		// Avatars are loaded for every status, after the status-specific parts have been set.
		imageLoader.displayImage(context,
				holder.teamAIcon, game.getTeamAAvatar());
		imageLoader.displayImage(context,
				holder.teamBIcon, game.getTeamBAvatar());
		return convertView;
	}
}
