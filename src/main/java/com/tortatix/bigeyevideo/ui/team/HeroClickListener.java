/*
 * Click handler for one hero avatar: on click it calls ImageLoader2.openVideoList with the
 * adapter's context, the hero's name and id, and the fixed type hero.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;

import com.tortatix.bigeyevideo.http.PlayerInfoHeroBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class HeroClickListener implements View.OnClickListener {
    final HeroGridAdapter adapter;
    final PlayerInfoHeroBean  hero;

    HeroClickListener(HeroGridAdapter adapter, PlayerInfoHeroBean hero) {
        this.adapter = adapter;
        this.hero = hero;
    }

    @Override
    public final void onClick(View v) {
        ImageLoader2.openVideoList(adapter.context, hero.getHeroName(), hero.getHeroId(), "hero");
    }
}
