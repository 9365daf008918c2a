/*
 * Small static UI helpers. It offers a shared hour-minute formatter, shows or hides the soft
 * keyboard for the focused view, and swaps an EditText's left icon as its focus changes.
 */
package com.zendedex.ccav5.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    // 时:分，只在UI线程使用
    public static final DateFormat dateHmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * 显示或隐藏当前焦点的软键盘，没有焦点时什么都不做
     */
    public static void isShowSoftInput(Activity activity, boolean isShow) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the
            // input method may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the focused view's window token, so the keyboard is closed for that
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框左边的图标随焦点切换
     */
    public static void showChangeLeftImg(final EditText editText, final int focusedRes, final int normalRes) {
        // Sets the matching icon at once, since the listener only reacts to later focus changes.
        setLeftImg(editText, editText.hasFocus() ? focusedRes : normalRes);
        // This replaces any focus listener the field already had.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLeftImg(editText, hasFocus ? focusedRes : normalRes);
            }
        });
    }

    private static void setLeftImg(EditText editText, int res) {
        Drawable[] drawables = editText.getCompoundDrawables();
        // Top, right and bottom drawables are passed back unchanged, so only the left one changes;
        // intrinsic bounds size the new icon from its own dimensions.
        editText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(editText.getContext(), res),
                drawables[1], drawables[2], drawables[3]);
    }
}
