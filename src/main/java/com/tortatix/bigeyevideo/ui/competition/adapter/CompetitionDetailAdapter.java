/*
 * Feeds an expandable list with up to two groups from one TeamMatchBean: a channel group and a
 * recorded-video group, each present only when its list is non-empty. getGroupCount decides which
 * groups exist and records their kinds in groupTypes. getGroupView, getChildrenCount and
 * getChildView then read that array to pick the header, the data list and the click listener for a
 * position. Taps on a row go to listener classes that reach back for the adapter's context.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TeamChannel;
import com.tortatix.bigeyevideo.http.TeamMatchBean;
import com.tortatix.bigeyevideo.http.TeamVideo;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

/** 赛事详情适配器 */
public final class CompetitionDetailAdapter extends BaseExpandableListAdapter {
	/** 组对应的类型 */
    private int[] groupTypes;
    /**
     * Left package-visible because DetailChannelClickListener and DetailVideoClickListener read it
     * through their adapter field when a row is tapped.
     */
    Context context;
    /** 频道组类型 */
    private final int channelType = 0;
    /** 视频组类型 */
    private final int videoType = 1;
    private TeamMatchBean matchBean;
    private ImageLoader2 imageLoader;
    
    public CompetitionDetailAdapter(Context context, TeamMatchBean matchBean) {
    	this.context = context;
    	this.matchBean = matchBean;
        // Two slots are enough because getGroupCount adds at most one channel group and one video
        // group.
        groupTypes = new int[2];
        imageLoader = new ImageLoader2();
    }

    public final Object getChild(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    public final long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    public final View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, View convertView, ViewGroup parent) {
        DetailViewHolder detailViewHolder = null;
        // No row to reuse, so inflate one and keep its six views in a holder stored as the tag;
        // later binds of this row then skip findViewById and rewrite every field, because a
        // recycled row still shows its previous item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.competition_detail_list_item, null);
            detailViewHolder = new DetailViewHolder(this);
            detailViewHolder.teamAIcon = 
            		(ImageView) convertView.findViewById(R.id.team_a_icon);
            detailViewHolder.teamBIcon = 
            		(ImageView) convertView.findViewById(R.id.team_b_icon);
            detailViewHolder.matchIcon = 
            		(ImageView) convertView.findViewById(R.id.match_icon);
            detailViewHolder.teamANameView = 
            		(TextView) convertView.findViewById(R.id.team_a_name);
            detailViewHolder.teamBNameView = 
            		(TextView) convertView.findViewById(R.id.team_b_name);
            detailViewHolder.matchContentView = 
            		(TextView) convertView.findViewById(R.id.match_content);
            convertView.setTag(detailViewHolder);
        } else {
            detailViewHolder = (DetailViewHolder) convertView.getTag();
        }
        
        // Relies on groupTypes as filled by getGroupCount: with no channels and three videos,
        // groupTypes[0] is videoType and this row comes from the video list.
        int type = groupTypes[groupPosition];
        if (type == channelType) {
    		final TeamChannel channel = matchBean.getChannel().get(childPosition);
    		imageLoader.displayImage(context, detailViewHolder.teamAIcon, 
    				channel.getTeamAAvatar());
    		imageLoader.displayImage(context, detailViewHolder.teamBIcon, 
    				channel.getTeamBAvatar());
    		imageLoader.displayImage(context, detailViewHolder.matchIcon, 
    				channel.getCompetitionAvatar());
    		detailViewHolder.teamANameView.setText(channel.getTeamAName());
    		detailViewHolder.teamBNameView.setText(channel.getTeamBName());
    		// Both branches set a color so a reused row does not keep the red of a live channel;
    		// any isForecast other than 0 shows the channel date in black_normal.
    		if (channel.getIsForecast() == 0) {
    			// 未预告状态下，文本颜色为红色，显示直播
    			detailViewHolder.matchContentView.setTextColor(context.getResources()
        				.getColor(R.color.color_red_text));
    			detailViewHolder.matchContentView.setText(R.string.str_living);
    		} else {
    			detailViewHolder.matchContentView.setTextColor(context.getResources()
        				.getColor(R.color.black_normal));
    			detailViewHolder.matchContentView.setText(channel.getDate());
    		}
    		// A new listener replaces the previous item's on each bind, so a tap acts on the
    		// channel this row shows now.
    		convertView.setOnClickListener(new DetailChannelClickListener(this, channel));
        } else if (videoType == type) {
    		final TeamVideo video = matchBean.getVideo().get(childPosition);
    		imageLoader.displayImage(context, detailViewHolder.teamAIcon, 
    				video.getTeamAAvatar());
    		imageLoader.displayImage(context, detailViewHolder.teamBIcon, 
    				video.getTeamBAvatar());
    		imageLoader.displayImage(context, detailViewHolder.matchIcon, 
    				video.getCompetitionAvatar());
    		detailViewHolder.teamANameView.setText(video.getTeamAName());
    		detailViewHolder.teamBNameView.setText(video.getTeamBName());
    		detailViewHolder.matchContentView.setTextColor(context.getResources()
    				.getColor(R.color.black_normal));
    		detailViewHolder.matchContentView.setText(video.getDate());
    		convertView.setOnClickListener(new DetailVideoClickListener(this, video));
        }
        return convertView;
    }

    /**
     * The list is non-null here because getGroupCount only makes a group for a non-empty list; a
     * type other than the two kinds yields 0.
     */
    public final int getChildrenCount(final int groupPosition) {
    	int type = groupTypes[groupPosition];
    	if (type == channelType) {
    		return matchBean.getChannel().size();
    	} else if (videoType == type) {
    		return matchBean.getVideo().size();
    	}
        return 0;
    }

    public final Object getGroup(final int groupPosition) {
        return groupPosition;
    }

    /**
     * Rebuilds groupTypes on each call, filling slots from 0 with the channel kind first and the
     * video kind second: both lists non-empty give [channelType, videoType] and 2, only videos
     * give videoType in slot 0 and 1, and a null bean or two empty or null lists give 0.
     */
    public final int getGroupCount() {
    	int count = 0;
    	if (matchBean != null) {
        	if (matchBean.getChannel() != null 
        			&& !matchBean.getChannel().isEmpty()) {
        		groupTypes[count] = channelType;
        		count++;
        	}
        	if (matchBean.getVideo() != null 
        			&& !matchBean.getVideo().isEmpty()) {
        		groupTypes[count] = videoType;
        		count++;
        	}
    	}
        return count;
    }

    public final long getGroupId(final int groupPosition) {
        return groupPosition;
    }


    public final View getGroupView(final int groupPosition, final boolean isExpanded,
            View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.competition_detail_list_group_item, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.group_name);
        int type = groupTypes[groupPosition];
        if (type == channelType) {
        	nameView.setText(R.string.str_forenotice);
        } else if (videoType == type) {
        	nameView.setText(R.string.str_match_playback);
        }
        return convertView;
    }

    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return false;
    }

    /**
     * Ids are plain positions in getGroupId and getChildId, so they do not stay with an item when
     * the lists change.
     */
    public final boolean hasStableIds() {
        return false;
    }
}
