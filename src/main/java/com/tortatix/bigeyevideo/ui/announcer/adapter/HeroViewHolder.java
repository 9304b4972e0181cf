/*
 * Caches a hero cell's icon and name views as the cell's tag, so HeroGridAdapter rebinds recycled
 * cells without lookups.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HeroViewHolder {
    ImageView icon;
    TextView name;

    final HeroGridAdapter adapter;

    HeroViewHolder(HeroGridAdapter heroGridAdapter) {
        adapter = heroGridAdapter;
    }
}
