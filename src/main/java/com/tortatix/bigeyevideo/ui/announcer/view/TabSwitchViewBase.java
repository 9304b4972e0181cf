/*
 * RadioGroup that builds a row of equal-width tabs at runtime and reports selections through a
 * TabSelectListener. addTab inflates each button, tags it and attaches a TabCheckListener;
 * setSelection checks a tab found by that tag, which fires the same listener path.
 */
package com.tortatix.bigeyevideo.ui.announcer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tortatix.bigeyevideo.dota.R;

public class TabSwitchViewBase extends RadioGroup {

	private RadioButton createRadioButton(String text, String tag) {
		RadioButton btn = (RadioButton) View.inflate(getContext(),
				R.layout.announcer_tab_item, null);
		btn.setText(text);
		btn.setTag(tag);
		return btn;
	}

	public void addTab(String text, String tag) {
		// Every tab after the first is preceded by a 2 px divider, so dividers also count as
		// children.
		if (getChildCount() != 0) {
			View line=new View(getContext());
			line.setBackgroundResource(R.drawable.announcer_tab_vertival_line);
			addView(line, new LayoutParams(2, LayoutParams.FILL_PARENT));
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		// Weight 1 makes the tabs share the row width equally.
		params.weight=1;
		RadioButton btn=createRadioButton(text, tag);
		addView(btn,params);
		btn.setOnCheckedChangeListener(new TabCheckListener(this));
	}

	public TabSwitchViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabSwitchViewBase(Context context) {
		super(context);
	}
	
	TabSelectListener switchListener;
	
	public void setOnSwitchChangeListener(TabSelectListener listener){
		switchListener=listener;
	}
	
	public void setSelection(int position){
		// Tags must be position strings such as "0"; an unmatched position gives null and a
		// NullPointerException.
		RadioButton btn=(RadioButton) findViewWithTag(String.valueOf(position));
		btn.setChecked(true);
	}

}
