/*
 * Holds the views of one AnnouncerAdapter row and is set as the row's tag, so a recycled row is
 * rebound without new lookups; left fields show item 2n and right fields item 2n+1.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AnnouncerViewHolder {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftName;
    TextView leftDate;
    TextView rightName;
    TextView rightDate;

    final AnnouncerAdapter adapter;

    AnnouncerViewHolder(AnnouncerAdapter announcerAdapter) {
        adapter = announcerAdapter;
    }
}
