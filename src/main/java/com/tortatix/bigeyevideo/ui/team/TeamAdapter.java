/*
 * Expandable list adapter for a player's profile, in which each group is a typed bean whose
 * content list becomes its children. The type string picks the child layout: "hero" and "game"
 * groups put their whole list into a single grid child, while "team" and "achievement" groups give
 * one row per element. Group headers show the name and, for non-empty "game" groups, a view-all
 * link that opens the player's professional video list.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.PlayerInfoAchievementBean;
import com.tortatix.bigeyevideo.http.PlayerInfoTeamBean;
import com.tortatix.bigeyevideo.http.RecommendItemBaseBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.view.MostHeidhtGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TeamAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * One loader per adapter, used for team icons and paused or resumed through setLoadingPaused.
	 */
	ImageLoader2 imageLoader;
	private ArrayList<RecommendItemBaseBean<ArrayList<Object>>> groups;

	public TeamAdapter(Context context, ArrayList<RecommendItemBaseBean<ArrayList<Object>>> groups) {
		this.context = context;
		this.groups = groups;
		this.imageLoader = new ImageLoader2();
	}

	public final void setLoadingPaused(boolean paused) {
		imageLoader.setPause(paused);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getContent().get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Example: group 2, child 3 gives 43. Ids are distinct only while each group has fewer
		// than 20 children, since group 0 child 20 gives 20, the same as group 1 child 0.
		return groupPosition * 20 + childPosition;
	}

	/**
	 * Known types always inflate a new view and ignore convertView. An unknown type returns
	 * convertView as it is, or an empty view when there is none.
	 */
	@Override
	public final View getChildView(int groupPosition, int childPosition,
								   boolean isLastChild, View convertView, ViewGroup parent) {
		View childView = null;
		String type = groups.get(groupPosition).getType();
		// Hero groups have one child, so the whole content list feeds the grid whatever
		// childPosition is.
		if ("hero".equals(type)) {
			childView = View.inflate(context, R.layout.good_at_hero_gridview_item,
					null);
			ArrayList<Object> gridviewList = groups.get(groupPosition)
					.getContent();
			((MostHeidhtGridView) childView).setAdapter(new HeroGridAdapter(this,
					context, gridviewList));
			((MostHeidhtGridView) childView).requestLayout();
		} else if ("team".equals(type)) {
			childView = View.inflate(context, R.layout.history_team_item, null);
			TextView teamName = (TextView) childView
					.findViewById(R.id.team_name);
			TextView teamDate = (TextView) childView
					.findViewById(R.id.team_date);
			ImageView teamIcon = (ImageView) childView
					.findViewById(R.id.team_icon);
			@SuppressWarnings({"unchecked", "rawtypes"})
			List teams = groups.get(groupPosition).getContent();
			@SuppressWarnings({"unchecked", "rawtypes"})
			List<PlayerInfoTeamBean> sortedTeams = new ArrayList();
			for (int i = 0; i < teams.size(); i++) {
				// Every element of a team group must be a PlayerInfoTeamBean, or this cast throws.
				sortedTeams.add((PlayerInfoTeamBean) teams.get(i));
			}
			Collections.sort(sortedTeams, new TeamBeanComparator(this));
			teams = sortedTeams;
			PlayerInfoTeamBean team = (PlayerInfoTeamBean) teams.get(childPosition);
			teamName.setText(team.getTeamName());
			// Shows the join and leave times as returned, joined by a hyphen.
			teamDate.setText(team.getJoinTime() + "-" + team.getLeaveTime());
			imageLoader.displayImage(context, teamIcon, team.getTeamAvatar());
		} else if ("achievement".equals(type)) {
			childView = View.inflate(context, R.layout.achievement_item, null);
			TextView achievementContent = (TextView) childView
					.findViewById(R.id.achievement_content);
			List<Object> achievements = groups.get(groupPosition).getContent();
			PlayerInfoAchievementBean achievement = (PlayerInfoAchievementBean) achievements.get(childPosition);
			achievementContent.setText(achievement.getContent());
		} else if ("game".equals(type)) {
			childView = View.inflate(context,
					R.layout.recommend_lastest_video_item, null);
			ArrayList<Object> gridviewList = groups.get(groupPosition)
					.getContent();
			((MostHeidhtGridView) childView).setAdapter(new GameGridAdapter(this,
					context, gridviewList));
			((MostHeidhtGridView) childView).requestLayout();
		} else {
			childView = convertView != null ? convertView : new View(context);
		}
		// Applied to every returned view, including a reused or blank one.
		childView.setBackgroundColor(context.getResources().getColor(
				R.color.recommend_white_background));
		return childView;
	}


	@Override
	public final int getChildrenCount(int groupPosition) {
		String type = groups.get(groupPosition).getType();
		// Must match getChildView, where the grid types render all their content in one child.
		if ("game".equals(type) || "hero".equals(type))
			return 1;
		else
			return groups.get(groupPosition).getContent().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		// A null list reports zero groups, so no group positions are requested.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
								   View convertView, ViewGroup parent) {
		// Headers are recycled, so every branch below sets the view-all visibility instead of
		// relying on the inflated default.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.player_introduce_group_item,
							null);
		}
		TextView groupName = (TextView) convertView
				.findViewById(R.id.group_name);
		TextView viewAllView=(TextView)convertView.findViewById(R.id.tv_view_all);
		String name = groups.get(groupPosition).getName();
		groupName.setText(name);
		String type = groups.get(groupPosition).getType();
		if("game".equals(type)){
			ArrayList<Object> games=groups.get(groupPosition).getContent();
			if(games!=null&& games.size()>0){
				viewAllView.setVisibility(View.VISIBLE);
			}else{
				viewAllView.setVisibility(View.GONE);
			}
		}else{
			viewAllView.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind, even when the link is hidden. It reads the
		// player name and id from the host activity.
		viewAllView.setOnClickListener(new ProfessionalClickListener(this));
		convertView.setBackgroundColor(context.getResources().getColor(
				R.color.recommend_white_background));
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		// False, because the ids are derived from positions.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
