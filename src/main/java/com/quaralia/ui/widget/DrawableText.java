/*
 * A plain TextView subclass. It only has the two-argument constructor, which layout inflation
 * uses.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可在布局中使用的文字按钮
 */
public class DrawableText extends TextView {

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
