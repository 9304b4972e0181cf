/*
 * Holds a player cell's name and avatar views between getView calls.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.widget.ImageView;
import android.widget.TextView;

final class TeamPlayerViewHolder {
    TextView  nameView;
    ImageView avatarView;
}
