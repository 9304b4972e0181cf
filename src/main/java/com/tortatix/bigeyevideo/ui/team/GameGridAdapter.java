/*
 * Grid adapter that turns PlayerInfoGameBean entries into video cells, each showing play count,
 * date, name and a scaled picture. It borrows the image loader of the TeamAdapter that created it.
 * Each cell gets a GameClickListener, which reads this adapter's context when clicked.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.PlayerInfoGameBean;
import com.tortatix.bigeyevideo.utils.ScreenUtil;

import java.util.ArrayList;

final class GameGridAdapter extends BaseAdapter {
    final TeamAdapter teamAdapter;
    Context context;

    public GameGridAdapter(TeamAdapter teamAdapter, Context context, ArrayList items) {
        this.teamAdapter = teamAdapter;
        this.context = context;
        this.items = items;
    }
    private ArrayList<Object> items;

    @Override
    public final int getCount() {
        // A null list counts as empty here, but getItem and getView index the list directly and
        // assume it is non-null.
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
        // A fresh cell is inflated every call; convertView is ignored.
        View v = View.inflate(context, R.layout.recommend_lastest_video_grid_item, null);
        ImageView picView = (ImageView) v.findViewById(R.id.icon);
        TextView playCount = (TextView) v.findViewById(R.id.play_count);
        TextView playDate = (TextView) v.findViewById(R.id.play_date);
        TextView playName = (TextView) v.findViewById(R.id.play_name);
        v.findViewById(R.id.play_des);

        // The list is typed as Object, so every entry must be a PlayerInfoGameBean or this cast
        // throws ClassCastException.
        PlayerInfoGameBean item = (PlayerInfoGameBean)items.get(position);
        playCount.setText(context.getString(R.string.str_play_count, item.getPlayTimes()));
        playDate.setText(item.getDate());
        playName.setText(item.getName());

        int screenWidth = ScreenUtil.getScreenWidth(context);
        int paddingLayout = (int)context.getResources().getDimension(R.dimen.layout_padding);
        // Three layout paddings are subtracted and the remainder halved: a 1080 px screen with 30
        // px padding gives (1080 - 90) / 2 = 495 px.
        int width = (screenWidth - paddingLayout * 3) / 2;
        teamAdapter.imageLoader.displayScaledImage(context, picView, item.getPicUrl(), width, 0.5625F);
        v.setOnClickListener(new GameClickListener(this, item));
        return v;
    }
}
