/*
 * On a tap in a hero grid, passes the hero's name, its id and the adapter's category to
 * ImageLoader2.openVideoList. It then stamps the bean's date with the current time and saves it
 * through updateIfExist.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tortatix.bigeyevideo.download.DatabaseHelper;
import com.tortatix.bigeyevideo.http.HeroDetailBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;

import java.sql.SQLException;
import java.util.List;

final class HeroItemClickListener implements AdapterView.OnItemClickListener {
    final HeroExpandableAdapter adapter;
    /**
     * Same list as the grid's adapter, so a cell position indexes the tapped hero; its elements
     * must be HeroDetailBean.
     */
    final List heroList;

    HeroItemClickListener(HeroExpandableAdapter heroExpandableAdapter,
                          List list) {
        adapter = heroExpandableAdapter;
        heroList = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeroDetailBean bean = (HeroDetailBean)heroList.get(position);
        ImageLoader2.openVideoList(adapter.context,
                bean.getName(),
                bean.getId(),
                adapter.category);
        // Each getHelper must be matched by releaseHelper; the finally block releases it even when
        // the update throws SQLException, which is only printed.
        DatabaseHelper helper = OpenHelperManager.getHelper(adapter.context, DatabaseHelper.class);
        try {
            // Stored as the decimal string of epoch milliseconds.
            bean.setDate(System.currentTimeMillis() + "");
            bean.updateIfExist(helper.getHeroDetailDao(), helper);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
