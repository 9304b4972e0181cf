package com.tortatix.bigeyevideo.ui;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;

/**
 * 界面基类，标题栏控件在子类设置好布局之后由 initViews() 得到
 */
public class BaseActivity extends FragmentActivity
{
    /**
     * 标题文本
     */
    public TextView titleView;
    /**
     * 标题左边的返回按钮
     */
    public Button backButton;

    /**
     * Subclasses call this after their layout is set (by ViewInjector), not from onCreate here.
     */
    protected void initViews() {
        // findViewById returns null when the layout lacks these ids, so every layout using this
        // must include both title views.
        titleView = (TextView) findViewById(R.id.title_tv);
        backButton = (Button) findViewById(R.id.title_left_btn);
    }
}
