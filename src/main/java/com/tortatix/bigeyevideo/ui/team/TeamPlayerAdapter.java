/*
 * Adapter for a team's player list, showing each player's name and avatar. Context, items and
 * getItem come from ParentAdapter. Each adapter owns its own ImageLoader2.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TeamPlayer;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

public final class TeamPlayerAdapter extends ParentAdapter<TeamPlayer> {
    private ImageLoader2 imageLoader;

    public TeamPlayerAdapter(Context context, List<TeamPlayer> items) {
        super(context, items);
        imageLoader = new ImageLoader2();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TeamPlayerViewHolder teamPlayerViewHolder;
        // On first inflate, a TeamPlayerViewHolder is stored as the view's tag. Recycled views
        // reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_teamplayer_item, null);
            teamPlayerViewHolder = new TeamPlayerViewHolder();
            teamPlayerViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_player_name);
            teamPlayerViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_player_icon);
            convertView.setTag(teamPlayerViewHolder);
        } else {
            teamPlayerViewHolder = (TeamPlayerViewHolder) convertView.getTag();
        }
        TeamPlayer teamPlayer = getItem(position);
        // Through String.valueOf, a null name shows as the text null instead of throwing.
        teamPlayerViewHolder.nameView.setText(String.valueOf(teamPlayer.getName()));
        imageLoader.displayImage(context, teamPlayerViewHolder.avatarView, teamPlayer.getAvatar());
        return convertView;
    }
}
