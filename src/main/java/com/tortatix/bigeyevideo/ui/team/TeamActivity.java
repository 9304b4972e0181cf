/*
 * Team screen with a radio-group tab bar that shows either a players fragment or a matches
 * fragment for the team named in the launching intent. onCreate injects views, reads both extras,
 * sets up the title bar and the tab listener, then shows the players tab.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseActivity;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

@ViewInject(id = R.layout.activity_team)
public class TeamActivity extends BaseActivity {

    @ViewInject(id = R.id.switch_title_radiogroup)
    RadioGroup tabRadioGroup;
    private String teamId;
    private String teamName;

    /**
     * Only builds the intent, and the caller starts it. Both extras use the keys that onCreate
     * reads.
     */
    public static Intent newIntent(Context ctx, String teamId, String teamName) {
        Intent intent = new Intent(ctx, TeamActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamName", teamName);
        return intent;
    }

    /**
     * Position 0 gives TeamPlayersFragment and any other value gives TeamMatchesFragment. Each
     * call creates a new fragment with teamId in its arguments and replaces whatever is in
     * layout_content.
     */
    final void showFragment(int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("teamId", teamId);
        Fragment fragment = pos == 0 ? Fragment.instantiate(this, TeamPlayersFragment.class.getName(), bundle) :
                Fragment.instantiate(this, TeamMatchesFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this, this);
        // teamId must be read before showFragment, which copies it into the fragment's bundle.
        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");
        initViews();
        backButton.setBackgroundResource(R.drawable.btn_head_back);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView.setText(teamName);
        tabRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        showFragment(0);
    }
}
