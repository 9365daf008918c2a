/*
 * A TextView for team names that the two-argument constructor limits to one line. Its String
 * setText cuts any name longer than six characters to the first six plus an ellipsis.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 球队名字过长，截取前6个字符
 */
public class GQTeamNameTextView extends TextView {
    private static final String ELLIPSIS = "…";
    private static final int MAX_TEAM_NAME_LENGTH = 6;
    private static final int VISIBLE_TEAM_NAME_LENGTH = 6;

    public GQTeamNameTextView(Context context) {
        super(context);
    }

    public GQTeamNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }

    /**
     * Only calls whose argument is typed as String come here. CharSequence calls and XML text
     * reach the override below untouched.
     */
    public void setText(String text) {
        // For example, "ABCDEFGH" becomes "ABCDEF…", while a name of exactly six characters is
        // shown as it is.
        if (text.length() > MAX_TEAM_NAME_LENGTH) {
            super.setText(text.substring(0, VISIBLE_TEAM_NAME_LENGTH) + ELLIPSIS);
        } else {
            super.setText(text);
        }
    }

    @Override
    public void setText(CharSequence charSequence, BufferType type) {
        super.setText(charSequence, type);
    }
}
