/*
 * Opens the detail screen for a tapped news row: the adapter item at the tapped position is cast
 * to NewsListBean, and its URL is passed to NewsDetailAct under "news_url", the key
 * NewsDetailFragment reads.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.bigeyevideo.http.NewsListBean;

final class NewsItemClickListener implements AdapterView.OnItemClickListener{

    final NewsRankingFragment fragment;
    NewsItemClickListener(NewsRankingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsListBean newsBean = (NewsListBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), NewsDetailAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("news_url", newsBean.getUrl());
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
