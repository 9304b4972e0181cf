/*
 * Handles a tap on a row's right half by passing the item's name, its id and the adapter's type to
 * ImageLoader2.openVideoList; unlike the announcer listeners, no extra object is passed or
 * changed.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.view.View;

import com.tortatix.bigeyevideo.http.HightLightBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

final class HightLightRightClickListener implements View.OnClickListener {
    final HightLightAdapter adapter;
    final HightLightBean bean;

    HightLightRightClickListener(HightLightAdapter hightLightAdapter, HightLightBean hightLightBean) {
        adapter = hightLightAdapter;
        bean = hightLightBean;
    }

    @Override
    public final void onClick(View v) {
        ImageLoader2.openVideoList(adapter.context
                , bean.getName()
                , bean.getId()
                , adapter.type);
    }
}
