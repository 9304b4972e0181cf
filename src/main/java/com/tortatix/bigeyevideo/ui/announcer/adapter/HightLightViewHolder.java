/*
 * Holds one HightLightAdapter row's views and is tagged on the row so recycling skips new lookups;
 * left fields show item 2n and right fields item 2n+1.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HightLightViewHolder {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftName;
    TextView leftDate;
    TextView rightName;
    TextView rightDate;

    final HightLightAdapter adapter;

    HightLightViewHolder(HightLightAdapter hightLightAdapter) {
        adapter = hightLightAdapter;
    }
}
