/*
 * A plain TextView built from XML; setMText only forwards the text to setText.
 */
package com.tortatix.bigeyevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for wrapped description text.
 */
public class MTextView extends TextView {

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }
}
