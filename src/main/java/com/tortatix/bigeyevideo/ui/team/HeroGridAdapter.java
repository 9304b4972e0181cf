/*
 * Grid adapter that shows PlayerInfoHeroBean entries as rows with the hero's avatar, name and
 * win-lose record. The avatar is loaded through the owning TeamAdapter's image loader. Only the
 * avatar image, not the whole row, gets a HeroClickListener.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.PlayerInfoHeroBean;

import java.util.ArrayList;

final class HeroGridAdapter extends BaseAdapter {
    final TeamAdapter teamAdapter;
    Context context;

    public HeroGridAdapter(TeamAdapter teamAdapter, Context context, ArrayList items) {
        this.teamAdapter = teamAdapter;
        this.context = context;
        this.items = items;
    }
    private ArrayList<Object> items;

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated every call; convertView is ignored, so no view is recycled.
        View v = View.inflate(context, R.layout.good_at_hero_item, null);
        ImageView image = (ImageView) v.findViewById(R.id.image_icon);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView core = (TextView) v.findViewById(R.id.core);

        // Every entry must be a PlayerInfoHeroBean, since the list is typed as Object and the cast
        // fails otherwise.
        PlayerInfoHeroBean item = (PlayerInfoHeroBean)items.get(position);
        name.setText(item.getHeroName());
        // The record joins the two counts with a dash, so 12 wins and 5 losses show as 12-5.
        core.setText(item.getWin() + "-" + item.getLose());
        teamAdapter.imageLoader.displayImage(context, image, item.getAvatar());

        image.setOnClickListener(new HeroClickListener(this, item));
        return v;
    }
}
