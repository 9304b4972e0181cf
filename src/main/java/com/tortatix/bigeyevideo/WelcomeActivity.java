/*
 * Launch screen without a layout: starts OnStartService, opens HomeActivity, then finishes itself
 * so that pressing Back on the home screen does not return here.
 */
package com.tortatix.bigeyevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortatix.bigeyevideo.service.OnStartService;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;

/**
 * 启动界面：首次启动时由 OnStartService 创建桌面快捷方式，然后进入首页
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, OnStartService.class));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
