/*
 * Shows toasts through one shared Toast field: every call replaces it with a fresh toast made from
 * the application context, then sets text or a custom view, duration and position before showing
 * it. Because getToast cancels the previous toast first, a new message cuts off any toast from
 * this class that is still on screen.
 */
package com.zendedex.ccav5.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zendedex.ccav5.MApplication;

public final class ToastUtils
{
    /**
     * Holds only the most recent toast, so that the next call can cancel it.
     */
    static Toast mToast = null;

    private ToastUtils()
    {
    }

    // 长吐司
    public static void toastLong(String message)
    {
        getToast();
        // The text-only overloads with no position argument center the toast.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    // 长吐司
    public static void toastLong(String message, int gravity, int xOffset,
                                 int yOffset)
    {
        getToast();
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    // 长吐司
    public static void toastLong(View view)
    {
        getToast();
        // The view overloads with no position argument keep the toast's default gravity.
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void toastLong(View view, int gravity, int xOffset,
                                 int yOffset)
    {
        toastLong(view, gravity, Toast.LENGTH_LONG, xOffset, yOffset);
    }

    /**
     * Despite its name, this overload uses the duration given by the caller, so it can show a
     * short toast.
     */
    public static void toastLong(View view, int gravity, int duration, int xOffset,
                                 int yOffset)
    {
        getToast();
        mToast.setView(view);
        mToast.setDuration(duration);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }


    // 短吐司
    public static void toastShort(String message)
    {
        getToast();
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void toastShort(int resouces)
    {
        getToast();
        // Takes a string resource id and not a literal text.
        mToast.setText(resouces);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void toastShort(String message, int gravity, int xOffset,
                                  int yOffset)
    {
        getToast();
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    public static void toastShort(View view)
    {
        getToast();
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void toastShort(View view, int gravity, int xOffset,
                                  int yOffset)
    {
        getToast();
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    public static Toast getToast()
    {
        if (mToast != null)
        {
            // Cancelling first removes the previous toast right away instead of letting it queue
            // before the new one.
            mToast.cancel();
        }
        mToast = null;
        // Uses the application context, so a toast can be made without an Activity; the empty text
        // is replaced by the caller's setText or setView.
        mToast = Toast.makeText(MApplication.getInstance(), "",Toast.LENGTH_SHORT);
        return mToast;
    }

}
