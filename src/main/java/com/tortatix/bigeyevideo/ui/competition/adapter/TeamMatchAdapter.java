/*
 * Feeds an expandable list with the channel and recorded-video groups of a TeamMatchBean, each
 * group present only when its list is non-empty. getGroupCount records which kinds exist in
 * groupTypes, and the view and count methods read that array to choose between the bean's channel
 * and video lists. appendMatches merges another bean: it adopts the first non-null one and
 * afterwards appends only videos, then calls notifyDataSetChanged so the list queries the counts
 * again. Rows use team_match_item and send taps to MatchChannelClickListener or
 * MatchVideoClickListener.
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

/** 战队赛事适配器 */
public final class TeamMatchAdapter extends BaseExpandableListAdapter {
	/** 组对应的类型 */
    private int[] groupTypes;
    /**
     * Left package-visible because MatchChannelClickListener and MatchVideoClickListener read it
     * through their adapter field.
     */
    Context context;
    /** 频道组类型 */
    private final int channelType = 0;
    /** 视频组类型 */
    private final int videoType = 1;
    /**
     * Replaced only while null, by appendMatches; after that its video list is extended through
     * addAll.
     */
    private TeamMatchBean matchBean;
    private ImageLoader2 imageLoader;
    
    public TeamMatchAdapter(Context context, TeamMatchBean matchBean) {
    	this.context = context;
    	this.matchBean = matchBean;
        // Two slots are enough because getGroupCount adds at most one channel group and one video
        // group.
        groupTypes = new int[2];
        imageLoader = new ImageLoader2();
    }
    
    /** 添加赛事列表 */
    public final void appendMatches(final TeamMatchBean matchBean) {
    	// If either bean is null, the incoming one is taken only when non-null: appending to a
    	// null bean adopts it whole, channels included, and appending null changes nothing.
    	if (this.matchBean == null || matchBean == null) {
    		if (matchBean != null) {
    			this.matchBean = matchBean;
    		}
    	} else {
    		// Both non-null: only videos merge, through addAll on the list the current bean
    		// returns, so 10 held plus 5 incoming leaves 15; incoming channels are not added, and
    		// incoming videos are dropped when the current video list is null.
    		if (this.matchBean.getVideo() != null 
    				&& matchBean.getVideo() != null) {
    			this.matchBean.getVideo().addAll(matchBean.getVideo());
    		}
    	}
    	// Called on every path; the list then re-reads getGroupCount, so a video group that was
    	// empty before the merge appears once it has items.
    	notifyDataSetChanged();
    }

    public final Object getChild(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    public final long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    public final View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, View convertView, ViewGroup parent) {
    	MatchViewHolder holder = null;
        // No row to reuse, so inflate one and store its views in a holder as the tag; every field
        // is rewritten below because a recycled row still shows its previous item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.team_match_item, null);
            holder = new MatchViewHolder(this);
            holder.teamAIcon = 
            		(ImageView) convertView.findViewById(R.id.team_a_icon);
            holder.teamBIcon = 
            		(ImageView) convertView.findViewById(R.id.team_b_icon);
            holder.matchIcon = 
            		(ImageView) convertView.findViewById(R.id.match_icon);
            holder.teamANameView = 
            		(TextView) convertView.findViewById(R.id.team_a_name);
            holder.teamBNameView = 
            		(TextView) convertView.findViewById(R.id.team_b_name);
            holder.matchContentView = 
            		(TextView) convertView.findViewById(R.id.match_content);
            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        
        // Relies on groupTypes as filled by getGroupCount: with no channels, groupTypes[0] is
        // videoType and this row comes from the video list.
        int type = groupTypes[groupPosition];
        if (type == channelType) {
    		final TeamChannel channel = matchBean.getChannel().get(childPosition);
    		imageLoader.displayImage(context, holder.teamAIcon, 
    				channel.getTeamAAvatar());
    		imageLoader.displayImage(context, holder.teamBIcon, 
    				channel.getTeamBAvatar());
    		imageLoader.displayImage(context, holder.matchIcon, 
    				channel.getCompetitionAvatar());
    		holder.teamANameView.setText(channel.getTeamAName());
    		holder.teamBNameView.setText(channel.getTeamBName());
    		// Both branches set a color so a reused row does not keep the red of a live channel.
    		if (channel.getIsForecast() == 0) {
    			// 未预告状态下，文本颜色为红色，显示直播
    			holder.matchContentView.setTextColor(context.getResources()
        				.getColor(R.color.color_red_text));
    			holder.matchContentView.setText(R.string.str_living);
    		} else {
    			holder.matchContentView.setTextColor(context.getResources()
        				.getColor(R.color.black_normal));
    			holder.matchContentView.setText(channel.getDate());
    		}
    		// A new listener replaces the previous item's on each bind, so a tap acts on the
    		// channel now shown.
    		convertView.setOnClickListener(new MatchChannelClickListener(this, channel));
        } else if (videoType == type) {
    		final TeamVideo video = matchBean.getVideo().get(childPosition);
    		imageLoader.displayImage(context, holder.teamAIcon, 
    				video.getTeamAAvatar());
    		imageLoader.displayImage(context, holder.teamBIcon, 
    				video.getTeamBAvatar());
    		imageLoader.displayImage(context, holder.matchIcon, 
    				video.getCompetitionAvatar());
    		holder.teamANameView.setText(video.getTeamAName());
    		holder.teamBNameView.setText(video.getTeamBName());
    		holder.matchContentView.setTextColor(context.getResources()
    				.getColor(R.color.black_normal));
    		holder.matchContentView.setText(video.getDate());
    		convertView.setOnClickListener(new MatchVideoClickListener(this, video));
        }
        return convertView;
    }

    /**
     * The list is non-null here because a group exists only for a non-empty list; a type other
     * than the two kinds yields 0.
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
     * Rebuilds groupTypes on each call, channel kind first and video kind second: both lists
     * non-empty give 2, only videos give videoType in slot 0 and 1, and a null bean gives 0.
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
            convertView = View.inflate(context, R.layout.group_item, null);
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
     * Ids are plain positions, so they do not stay with an item when appendMatches grows the video
     * list.
     */
    public final boolean hasStableIds() {
        return false;
    }
}
