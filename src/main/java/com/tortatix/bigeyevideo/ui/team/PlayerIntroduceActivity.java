/*
 * Hosts PlayerIntroduceFragment in content_frame. It keeps the player id and name from the
 * launching intent in public fields, which other classes such as ProfessionalClickListener read.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragmentActivity;

public class PlayerIntroduceActivity extends BaseFragmentActivity {
	private PlayerIntroduceFragment contentFragment;
	public String playerId;
	public String playerName;

	/**
	 * Starts the screen with the extras player_id and player_name. A null argument is read back as
	 * null.
	 */
	public static void start(Context ctx, String playerId, String playerName) {
		Intent intent = new Intent(ctx, PlayerIntroduceActivity.class);
		intent.putExtra("player_id", playerId);
		intent.putExtra("player_name", playerName);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentFragment = (PlayerIntroduceFragment) Fragment.instantiate(this,
				PlayerIntroduceFragment.class.getName());
		// commit() only schedules the replace, so it runs after setContentView below has created
		// content_frame.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, contentFragment).commit();
		setContentView(R.layout.playerintroduce_content_frame);
		playerId = getIntent().getStringExtra("player_id");
		playerName = getIntent().getStringExtra("player_name");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
