/*
 * Click handler bound to one game cell: on click it passes the adapter's context, the game's video
 * id and false to ImageLoader2.playVideo.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.view.View;

import com.tortatix.bigeyevideo.http.PlayerInfoGameBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class GameClickListener implements View.OnClickListener {
    final GameGridAdapter adapter;
    final PlayerInfoGameBean game;

    GameClickListener(GameGridAdapter adapter, PlayerInfoGameBean game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        game.getName();
        ImageLoader2.playVideo(adapter.context, game.getVideoId(), false);
    }
}
