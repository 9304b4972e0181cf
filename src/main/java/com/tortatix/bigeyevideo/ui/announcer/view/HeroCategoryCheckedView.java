/*
 * Vertical LinearLayout meant to lay out category entries five to a row; setValues computes a row
 * count and builds one vertical LinearLayout per row.
 */
package com.tortatix.bigeyevideo.ui.announcer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class HeroCategoryCheckedView extends LinearLayout {
	private final int itemsPerRow = 5;

	public HeroCategoryCheckedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void setValues(ArrayList<HashMap<String, String>> skill) {
		// Integer division plus one: 7 entries give 7/5+1 = 2 rows, and a null list throws.
		final int rows = skill.size() / itemsPerRow + 1;
		for (int i = 0; i < rows; i++) {
			LinearLayout line = new LinearLayout(getContext());
			line.setOrientation(LinearLayout.VERTICAL);
		}
	}

}
