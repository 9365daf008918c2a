/*
 * A SwipeRefreshLayout that stops claiming a gesture once it turns clearly horizontal, so
 * horizontally scrolling children can keep it. It records the down point, then compares the
 * horizontal and vertical distance from that point on every later event.
 */
package com.zendedex.ccav5.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义解决滑动ViewPage时和SwipeRefreshLayout的冲突问题
 */
public class GQSwipeRefreshLayout extends SwipeRefreshLayout {
    float lastX = 0;
    float lastY = 0;
    boolean isMovePic = false;


    public GQSwipeRefreshLayout(Context context) {
        super(context);
    }

    public GQSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // On a new gesture it resets the state and lets the superclass see the down event so its
        // own tracking starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            isMovePic = false;
            result = super.onInterceptTouchEvent(ev);
        } else {


            int x = (int) Math.abs(ev.getX() - lastX);
            int y = (int) Math.abs(ev.getY() - lastY);
            // For example, dx 120 and dy 30 marks the gesture horizontal, and it is never
            // intercepted again. With dx 60 and dy 30 the event is not intercepted, but a later
            // mostly vertical move still can be.
            if (x > y) {
                if (x >= 100) {
                    isMovePic = true;
                }
            } else {
                if (!isMovePic) {
                    result = super.onInterceptTouchEvent(ev);
                }
            }

        }


        return result;
    }
}
