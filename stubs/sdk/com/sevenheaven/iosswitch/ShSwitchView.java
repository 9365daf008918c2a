// Stand-in for the sevenheaven iosswitch library's ShSwitchView (the real library is not served by any registry).
package com.sevenheaven.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * iOS 风格的开关：开时绿色轨道、圆钮在右，关时灰色轨道、圆钮在左。点一下切换并回调监听；
 * setOn 只改状态，不回调。
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_KNOB = 0xFFFFFFFF;
    private static final int COLOR_KNOB_BORDER = 0x33000000;

    private boolean isOn;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        onSwitchStateChangeListener = listener;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * 点击（手指抬起）时切换状态并回调监听。
     */
    @Override
    public boolean performClick() {
        // The state flips at once on a click, with no knob animation; the library's switch slides
        // the knob across.
        isOn = !isOn;
        invalidate();
        if (onSwitchStateChangeListener != null) {
            onSwitchStateChangeListener.onSwitchStateChange(isOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(51), widthMeasureSpec), resolveSize(dp(31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2;

        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        trackRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // 圆钮
        float inset = dp(2);
        float knobRadius = radius - inset;
        float cx = isOn ? left + width - radius : left + radius;
        float cy = top + radius;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(COLOR_KNOB_BORDER);
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
