/*
 * Shows the about screen: the title bar reads "关于", the back button closes the screen, and a label
 * shows the app name with the installed version name.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseActivity;

/**
 * 关于界面：应用名称和版本号
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since initViews looks up the title views in this layout;
        // before it they would be null.
        initViews();
        titleView.setText("关于");
        backButton.setBackgroundResource(R.drawable.btn_head_back);
        backButton.setOnClickListener(this);
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.app_name) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the bare app name if the package lookup fails.
            versionView.setText(R.string.app_name);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
