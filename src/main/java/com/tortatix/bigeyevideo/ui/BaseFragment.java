/*
 * Base for pages that wrap a subclass layout with a shared title bar, loading view and
 * network-error view, and load their data through LoadDataTask. onCreateView inflates
 * base_fragment and places the getLayoutId() layout inside it; onActivityCreated then binds the
 * shared views, creates the Downloader and calls initViews. loadData cancels any running task and
 * starts a new one, which on a first load tries the cached response via getCacheUrl and parseData,
 * otherwise calls requestData, and reports through onDataLoaded or showErrorState. Only one task
 * is tracked at a time, and onDestroyView cancels it.
 */
package com.tortatix.bigeyevideo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplus.io.IOUtils;
import com.squareup.okhttp.HttpResponseCache;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.Downloader;
import com.tortatix.bigeyevideo.http.ZHResponse;
import com.tortatix.bigeyevideo.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.CacheResponse;
import java.net.URI;

/**
 * 页面基类，里面包含了一些基本的控件，页面内容由子类实现完成
 * @param <T> 返回给该页面所分析的数据
 *
 */
public abstract class BaseFragment<T> extends Fragment
{
    /**
     * LoadDataTask switches a FIRST_LOADING_DATA load to CACHE_DATA when it answers from the
     * cache, so onDataLoaded can tell cached data from network data.
     */
    public enum LoadingDataType { FIRST_LOADING_DATA, CACHE_DATA, REFRESH_DATA, MORE_DATA, LOADING_FROM_NET }
    /**
     * Null until onCreateView runs; the title and error helpers check it, or the views bound from
     * it, before use.
     */
    private View rootView;
    private View contentView;
    /**
     * 标题文本
     */
    public TextView titleView;
    /**
     * 最左边按钮
     */
    public Button titleLeftButton;
    /**
     * 标题最右边按钮
     */
    public Button titleRightButton;
    /**
     * 当请求加载失败的时候，显示错误的提示信息父布局，里面包含了重新加载提示以及重新加载的按钮
     */
    private View netErrorLayout;
    /**
     * 当子线程（AsyncTask）运行时，显示loading相关信息
     */
    View loadingLayout;
    /**
     * 加载数据的子线程任务，结果保存在{@link com.tortatix.bigeyevideo.http.ZHResponse}中，
     * 然后在任务的onPostExecute()方法中把返回值传递给子类，由子类实现结果分析
     */
    private LoadDataTask loadTask;

    /**
     * 访问http服务器的请求类，主要用于请求页面数据
     */
    public Downloader api;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound only after onCreateView inflated the root; otherwise the fields stay
        // null and the setters below do nothing.
        if (rootView != null) {
            //初始化本类要显示的所有控件
            titleView = (TextView) rootView.findViewById(R.id.title_tv);
            titleLeftButton = (Button) rootView.findViewById(R.id.title_left_btn);
            titleRightButton = (Button) rootView.findViewById(R.id.title_right_btn);
            loadingLayout = rootView.findViewById(R.id.loading_layout);
            netErrorLayout = rootView.findViewById(R.id.net_error_layout);
            // The retry button hides the error view and then calls onRetry.
            netErrorLayout.findViewById(R.id.retry_sync).setOnClickListener(new RetryClickListener(this));
        }
        // Created before initViews so subclasses can use it there.
        api = new Downloader(getActivity());
        //调用子类实现的初始化方法
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //加载基类的页面布局，其中预留了一个放置子类页面的父布局
        rootView = inflater.inflate(R.layout.base_fragment, null);
        //得到子类要显示的页面
        contentView = inflater.inflate(getLayoutId(), null);
        // The subclass layout fills the content_parent_linear container inside the base layout.
        LinearLayout contentParentLayout = (LinearLayout) rootView.findViewById(R.id.content_parent_linear);
        contentParentLayout.addView(contentView, new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * 子类实现的初始化方法
     */
    protected abstract void initViews();

    @Override
    public void onDestroyView() {
        // Cancelling here stops a running load from reporting to a page whose views are gone; the
        // task then calls onLoadCancelled instead of onPostExecute.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     *
     * @return 得到子类要显示的页面Id
     */
    protected abstract int getLayoutId();

    public final void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected final void showToast(int resId) {
        ToastUtils.getInstance(getActivity()).show(resId);
    }

    public final void hideTitleBar() {
        if (rootView != null) {
            rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
    }

    public final void setLeftButtonImage(int resId) {
        // A resId of 0 or less is ignored and the current background stays.
        if (titleLeftButton != null && resId > 0) {
            titleLeftButton.setBackgroundResource(resId);
        }
    }

    /**
     *
     * @param loadingType 加载数据类型，为{@link LoadingDataType#FIRST_LOADING_DATA},{@link LoadingDataType#MORE_DATA}以及{@link LoadingDataType#REFRESH_DATA };
     *                    第一种为第一次加载，第二种为加载更多，第三种为刷新数据(下拉刷新)
     */
    public final void loadData(LoadingDataType loadingType) {
        // Pull-to-refresh and load-more keep the content visible; every other type shows the full
        // loading view.
        if (loadingType != LoadingDataType.REFRESH_DATA && loadingType != LoadingDataType.MORE_DATA
                && loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // A previous task is cancelled with interrupt before the new one starts, so its result
        // never reaches onDataLoaded.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        loadTask = new LoadDataTask(this, loadingType);
        loadTask.execute();
    }

    /**
     *
     * @param data 由子类定义的实现接数据方式实现这个方法
     * @param loadingType 加载数据类型
     */
    protected void onDataLoaded(T data, LoadingDataType loadingType) {
    }

    /**
     * 加载失败时按加载类型处理
     */
    void showErrorState(LoadingDataType type) {
        // Refresh and load-more failures call onLoadFailed (a toast by default) and keep existing
        // content; any other type, CACHE_DATA included, shows the full error view.
        if (type == LoadingDataType.REFRESH_DATA) {
            // down refresh failed
            onLoadFailed();
        } else if (type == LoadingDataType.MORE_DATA) {
            // loading more failed
            onLoadFailed();
        } else {
            if (netErrorLayout != null) {
                // first loading or reload failed
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *
     * @return 返回本地缓存的响应内容，没有缓存时返回null
     */
    String loadCachedResponse() {

        // Runs on the task's background thread; a null or empty URL means the page has no cache
        // and null is returned.
        String url = getCacheUrl();
        if (!TextUtils.isEmpty(url)) {
            // Uses its own Downloader rather than the api field, so the lookup does not depend on
            // api having been set.
            Downloader loader = new Downloader(getActivity());
            HttpResponseCache cache = loader.getHttpResponseCache();
            if (cache != null) {
                CacheResponse cacheResponse = null;
                try {
                    // Looks up the cached GET response for exactly this URL, with no request
                    // headers.
                    cacheResponse = cache.get(URI.create(url), "GET", null);
                    if (cacheResponse != null) {
                        InputStream is = null;
                        try {
                            is = cacheResponse.getBody();
                            // The whole cached body is read as a string; the finally block closes
                            // the stream however this returns.
                            return IOUtils.toString(is);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as URI.create rejecting a malformed URL, is logged and
                    // treated as no cache.
                    e.printStackTrace();
                }
            }
        }

        return null;

    }

    /**
     * 所在子类实现的返回缓存Url的地址，如果为null则不能缓存至本地
     * @return 发送http请求的URL地址
     */
    protected String getCacheUrl() {
        // The default null turns the cache step off, so first loads go straight to requestData.
        return null;
    }

    /**
     *
     * @param type 加载数据类型
     * @return 网络请求得到内容
     */
    protected ZHResponse<T> requestData(LoadingDataType type) {
        // Called on the background thread; returning null makes the task show the error state for
        // this load type.
        return null;
    }

    /**
     *
     * @param content 缓存的响应内容
     * @return 分析缓存内容得到的结果
     */
    protected ZHResponse<T> parseData(String content) {
        // Returning null, or a response with null content, makes a first load fall through to
        // requestData.
        return null;
    }

    /**
     * 下拉刷新或加载更多失败，由子类告知用户
     */
    protected void onLoadFailed() {
        ToastUtils.getInstance(getActivity()).show(R.string.network_error);
    }

    /**
     * 加载任务被取消时调用（新的加载取代了它，或页面销毁）
     */
    protected void onLoadCancelled() {
    }

    /**
     * 点击重新加载按钮时调用，默认重新请求页面数据
     */
    protected void onRetry() {
        // A retry runs as a first load, so it shows the loading view and tries the cache again.
        loadData(LoadingDataType.FIRST_LOADING_DATA);
    }

    public final void hideNetError() {
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
    }
    protected final void startLoading() {
        loadData(LoadingDataType.FIRST_LOADING_DATA);
    }

}
