/*
 * Hosts the competition detail screen. createIntent packs a competition id and an info string into
 * extras. onCreate places a CompetitionDetailFragment in the content frame and copies both extras
 * into public fields. The fragment reads those fields through its activity: the id to request
 * detail data, and the info string as the URL of its introduction page.
 */
package com.tortatix.bigeyevideo.ui.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragmentActivity;

public class CompetitionDetailActivity extends BaseFragmentActivity {

    private CompetitionDetailFragment detailFragment;
    public String competitionId;
    public String info;
    
    /**
     * The two extra keys written here must match the ones read back in onCreate.
     */
    public static Intent createIntent(Context context, String competitionId, String info) {
    	Intent intent = new Intent(context, CompetitionDetailActivity.class);
    	Bundle bundle = new Bundle();
    	bundle.putString("competition_id", competitionId);
    	bundle.putString("info", info);
    	intent.putExtras(bundle);
    	return intent;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailFragment = (CompetitionDetailFragment) Fragment.instantiate(this,
                CompetitionDetailFragment.class.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, detailFragment).commit();
        setContentView(R.layout.playerintroduce_content_frame);

        Bundle bundle = getIntent().getExtras();
        info = bundle.getString("info");
        competitionId = bundle.getString("competition_id");
    }
}
