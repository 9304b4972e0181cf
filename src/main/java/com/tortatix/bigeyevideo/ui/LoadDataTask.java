/*
 * Runs one load for a BaseFragment. In the background it gets a ZHResponse from the fragment's
 * cache or network hooks; on the main thread it hides the loading view and passes the content to
 * onDataLoaded, or on failure calls showErrorState. The loading type can change during the run,
 * and the changed type is what the fragment receives.
 */
package com.tortatix.bigeyevideo.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.tortatix.bigeyevideo.http.ZHResponse;

/**
 * 请求数据并且告知用户请求情况的任务
 */
final class LoadDataTask extends AsyncTask<Void, Void, ZHResponse> {
    final BaseFragment fragment;
    /**
     * Not final: fetchData changes it to CACHE_DATA on a cache hit, and onPostExecute reports that
     * value.
     */
    private BaseFragment.LoadingDataType loadingType;

    public LoadDataTask(BaseFragment fragment, BaseFragment.LoadingDataType loadingType) {
        this.fragment = fragment;
        this.loadingType = loadingType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ZHResponse doInBackground(Void... params) {
        return fetchData();
    }

    private ZHResponse fetchData() {
        ZHResponse response = null;
        //如果是第一次请求数据
        if (loadingType == BaseFragment.LoadingDataType.FIRST_LOADING_DATA) {
            //看本地是否有数据，如果有则先使用本地数据
            String cacheContent = fragment.loadCachedResponse();
            if (!TextUtils.isEmpty(cacheContent)) {
                try {
                    response = fragment.parseData(cacheContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cache hit needs parsed, non-null content; otherwise, including a parse
                // exception, the load goes on to the network.
                if (response != null && response.getContent() != null) {
                    loadingType = BaseFragment.LoadingDataType.CACHE_DATA;
                    return response;
                }
            }
        }
        response = fragment.requestData(loadingType);
        return response;
    }

    @Override
    protected void onCancelled() {
        fragment.onLoadCancelled();
    }

    @Override
    protected void onPostExecute(ZHResponse result) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        // The loading view is hidden first; a fragment no longer attached to an activity then gets
        // no result callback.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result == null) {
            fragment.showErrorState(loadingType);
        } else {
            try {
                fragment.onDataLoaded(result.getContent(), loadingType);
            } catch (Exception e) {
                e.printStackTrace();
                fragment.showErrorState(loadingType);
            }
        }
    }
}
