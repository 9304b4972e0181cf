/*
 * Handles a tap on the right half of an announcer row by passing the item's name, its id, the
 * adapter's type and the object from getTaobao() to ImageLoader2.startAnnouncerVideoList.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.bigeyevideo.http.AnnouncerBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class AnnouncerRightClickListener implements View.OnClickListener {
    final AnnouncerAdapter adapter;
    final AnnouncerBean bean;

    AnnouncerRightClickListener(AnnouncerAdapter announcerAdapter, AnnouncerBean announcerBean) {
        adapter = announcerAdapter;
        bean = announcerBean;
    }

    @Override
    public final void onClick(View v) {
        // The avatar and name are copied onto that object only when it exists and has a non-empty
        // link; otherwise it is passed on unchanged, possibly null.
        if(bean.getTaobao() != null && !TextUtils.isEmpty(bean.getTaobao().getLink())){
            bean.getTaobao().setAvatar(bean.getAvatar());
            bean.getTaobao().setName(bean.getName());
        }
        ImageLoader2.startAnnouncerVideoList(adapter.context
                , bean.getName()
                , bean.getId()
                , adapter.type
                , bean.getTaobao());
    }
}
