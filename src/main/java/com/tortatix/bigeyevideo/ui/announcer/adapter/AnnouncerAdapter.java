/*
 * Lays out announcers two per list row: row n shows item 2n on the left and item 2n+1 on the
 * right. Each half shows an avatar, a name and a formatted last-update date, and has its own click
 * listener bound to that item. Recycled rows keep their views in an AnnouncerViewHolder tag, and
 * setPauseLoading pauses avatar loading.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.AnnouncerBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.util.List;

/**
 * 解说适配器类
 *
 */
public final class AnnouncerAdapter extends ParentAdapter<AnnouncerBean> {

    private ImageLoader2 imageLoader;
    /**
     * Passed unchanged to each click listener, which forwards it to
     * ImageLoader2.startAnnouncerVideoList.
     */
    String type;

    public AnnouncerAdapter(Context context, List<AnnouncerBean> list, String type) {
        super(context, list);
        this.type = type;
        imageLoader = new ImageLoader2();
    }

    /**
     * 设置是否停止加载图片
     */
    public final void setPauseLoading(boolean pauseLoadImg){
        imageLoader.setPause(pauseLoadImg);
    }

    @Override
    public final int getCount() {
        if (dataList == null) {
            return 0;
        }
        // Rows are the item count halved and rounded up: 4 items give 2 rows, 5 give 3, and a null
        // list gives 0.
        return dataList.size() % 2 == 0 ? dataList.size() / 2 : dataList.size() / 2 + 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AnnouncerViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.annotation_item, null);

            holder = new AnnouncerViewHolder(this);
            // Both halves use the same child ids, so each lookup is scoped to its own half's
            // layout.
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_content);

            holder.leftIcon = (ImageView) holder.leftLayout.findViewById(R.id.icon);
            holder.leftName = (TextView) holder.leftLayout.findViewById(R.id.annotation_name);
            holder.leftDate = (TextView) holder.leftLayout.findViewById(R.id.annotation_date);

            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_content);
            holder.rightIcon = (ImageView) holder.rightLayout.findViewById(R.id.icon);
            holder.rightName = (TextView) holder.rightLayout.findViewById(R.id.annotation_name);
            holder.rightDate = (TextView) holder.rightLayout.findViewById(R.id.annotation_date);
            convertView.setTag(holder);
        }else{
            holder = (AnnouncerViewHolder) convertView.getTag();
        }

        // Rounding up adds at most one row, so index 2n is always in range.
        AnnouncerBean bean = dataList.get(position * 2);
        imageLoader.displayImage(context, holder.leftIcon, bean.getAvatar());
        holder.leftName.setText(bean.getName());
        holder.leftDate.setText(context.getString(R.string.str_last_update, bean.getLastUpdateDate()));
        // A fresh listener on each bind captures the item now shown, so a recycled row never opens
        // the item it showed before.
        holder.leftLayout.setOnClickListener(new AnnouncerLeftClickListener(this, bean));

        // Checks for a right-hand item: with 5 items, row 2 asks for index 5, which is out of
        // range.
        if(dataList.size() > position * 2 + 1){
            bean = dataList.get(position * 2 + 1);
            holder.rightLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(context, holder.rightIcon, bean.getAvatar());
            holder.rightName.setText(bean.getName());
            holder.rightDate.setText(context.getString(R.string.str_last_update, bean.getLastUpdateDate()));
            holder.rightLayout.setOnClickListener(new AnnouncerRightClickListener(this, bean));
        }else{
            // The listener is cleared and the half made invisible rather than gone, so the empty
            // slot keeps its width and the left half is laid out as in full rows.
            holder.rightLayout.setOnClickListener(null);
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
