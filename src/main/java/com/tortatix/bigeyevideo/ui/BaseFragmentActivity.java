package com.tortatix.bigeyevideo.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 放置Fragment页面的界面基类
 */
public class BaseFragmentActivity extends FragmentActivity
{
}
