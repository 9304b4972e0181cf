/*
 * Binds one hero per grid cell, showing its name and avatar, with views cached in a HeroViewHolder
 * tag. Avatars load through the parent HeroExpandableAdapter's shared ImageLoader2, so its
 * setPauseLoading also pauses these cells.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.HeroDetailBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;

import java.util.List;

public final class HeroGridAdapter extends ParentAdapter<HeroDetailBean> {
    final HeroExpandableAdapter adapter;

    public HeroGridAdapter(HeroExpandableAdapter heroExpandableAdapter,
                           Context context, List list) {
        super(context, list);
        adapter = heroExpandableAdapter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HeroViewHolder holder = null;
        // A holder is built only for a freshly inflated cell; recycled cells reuse the one in
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hero_sub_item, null);
            holder = new HeroViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (HeroViewHolder) convertView.getTag();
        }

        HeroDetailBean detailBean = dataList
                .get(position);
        holder.name.setText(detailBean.getName());

        adapter.imageLoader.displayImage(context, holder.icon, detailBean.getAvatar());

        return convertView;
    }
}
