/*
 * Shows two centred lines, the value and then the label, with the value at 1.5 times the text
 * size.
 */
package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a value (rank or point) in large type above its label.
 */
public class RankTextView extends TextView {

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(String label, String value) {
        // valueOf turns a null value into the text "null" instead of failing, so the span end
        // below stays valid.
        String first = String.valueOf(value);
        SpannableString text = new SpannableString(first + "\n" + label);
        // The span covers only the value, for example 3 characters for 128, so the newline and the
        // label keep the normal size.
        text.setSpan(new RelativeSizeSpan(1.5f), 0, first.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
