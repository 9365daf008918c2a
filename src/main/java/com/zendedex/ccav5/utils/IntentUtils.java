/*
 * Static helpers that build and launch intents for moving between app screens, returning a result,
 * going back to a screen already in the task, dialing, texting, picking one picture, and opening
 * links in the in-app web screen or in an outside app. Several helpers cast the Context to
 * Activity, so those need an Activity as the caller.
 */
package com.zendedex.ccav5.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.activity.GQWebOriginActivity;
import com.zendedex.ccav5.ui.mispicselector.MultiImageSelector;

import java.util.ArrayList;

public class IntentUtils {

    public static void gotoActivityWithName(Context context,
                                            Class<?> className) {
        Intent intent = new Intent(context, className);
        // The caller's fully qualified class name travels under "ClassName", in the same form that
        // backActivity(Activity, String) resolves with Class.forName.
        intent.putExtra("ClassName", context
                .getClass().getName());
        // NEW_TASK lets a context that is not an Activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoActivity(Context context,
                                    Class<?> className) {
        Intent intent = new Intent(context, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoActivityWithRequest(Context context,
                                               Class<?> className,int requestCode) {
        Intent intent = new Intent(context, className);
        intent.putExtra("ClassName", context
                .getClass().getName());
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * Stores one boolean under the given key, sets RESULT_OK and finishes the Activity.
     */
    public static void setActivityResult(Context context,
                                         String flag,boolean data) {
        Intent intent = new Intent();
        intent.putExtra(flag, data);
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        //返回结果后，自动退出
        ((Activity)context).finish();
    }

    public static void gotoLoginActivity(Context context) {
        gotoActivity(context, GQUserLoginActivity.class);
    }

    public static void backActivity(Context context, Class<?> className) {
        Intent intent = new Intent(context, className);
        // CLEAR_TOP closes every activity above the target when the target is already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    public static void backActivity(Activity context, String className){
        Class<?> backClass = null;
        try {
            // A name that cannot be loaded leaves backClass null and leads to a toast instead of
            // navigation.
            backClass = Class.forName(className);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
        if(backClass == null){
            ToastUtils.toastShort(className + "不存在");
        }else {
            Intent intent = new Intent(context, backClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.finish();
        }
    }

    public static void gotoTelPhone(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 调用系统发送短信
     *
     * @param number  接受号码
     * @param message 短信内容(可选参数)
     */
    public static void sendSms(Context context, String number, String message) {
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    /**
     * Single-choice picker limited to one image, with no images preselected and a camera entry
     * shown; the result arrives under requestCode.
     */
    public static void choosePictureWithCamera(Context context,int requestCode){
        MultiImageSelector selector = MultiImageSelector.create(context);
        selector.showCamera(true);
        selector.count(1);
        selector.single();
        selector.origin(new ArrayList<String>());
        selector.start((Activity)context,requestCode);
    }

    /**
     * Same as choosePictureWithCamera except that the camera entry is hidden.
     */
    public static void choosePicture(Context context,int requestCode){
        MultiImageSelector selector = MultiImageSelector.create(context);
        selector.showCamera(false);
        selector.count(1);
        selector.single();
        selector.origin(new ArrayList<String>());
        selector.start((Activity)context,requestCode);
    }



    public static void gotoWebOriginActivity(Context context,String title, String url) {
        // The web screen reads the page title and address from the "title" and "url" extras.
        Intent intent = new Intent(context, GQWebOriginActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void gotoWebOutside(Context context,String url) {
        Intent intent= new Intent();
        // The system picks the handling app from the URI scheme, such as a browser for http links.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // A toast says so when no app handles the URL.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastShort(R.string.text_no_app_for_link);
        }
    }
}
