/*
 * A Button for requesting an SMS code with a 60-second resend countdown. Request parameters are
 * gathered in a map, and sendSMS posts them to the given URL through OkHttpUtil. A rejected result
 * or a network failure stops the countdown and re-enables the button. Outcomes can also be
 * reported to an optional Handler. startTimeCount is separate from sendSMS, so the caller decides
 * when the countdown starts.
 */
package com.zendedex.ccav5.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.utils.ToastUtils;

import java.util.HashMap;

/**
 * 自定义发送验证码控件
 */
public class GQSmsButton extends Button {
    /**
     * Message codes sent to the sendSMS Handler, SEND_SUCCESS on an accepted result and SEND_FAIL
     * on a network failure.
     */
    public static final int SEND_SUCCESS = 0x10;
    public static final int SEND_FAIL = 0x11;
    private TimeCount timeCount = null;
    /**
     * Parameters persist across sends until clearParams or setParams replaces them.
     */
    private HashMap<String, String> maps = new HashMap<>();

    public GQSmsButton(Context context) {
        super(context);
    }
    public GQSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GQSmsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Disables the button to block repeat taps and counts down 60000 ms in 1000 ms ticks.
     */
    public void startTimeCount() {
        setEnabled(false);
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    public void setCountText(String leftTime) {
        setText(leftTime + "秒");
        setBackgroundResource(R.drawable.shape_bg_send_sms_timing);
        setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
    }

    /**
     * Cancels any running timer, re-enables the button and shows the resend label in the normal
     * style. It is also reached when the timer finishes by itself.
     */
    public void finishTimeCount() {

        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        setEnabled(true);
        setText(getContext().getString(R.string.text_resend));
        setBackgroundResource(R.drawable.shape_bg_send_sms);
        setTextColor(ContextCompat.getColor(getContext(), R.color.app_text));
    }

    public void addParams(String key, String value) {
        // A null or empty value is stored as an empty string, so every key that is added is sent.
        maps.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public void clearParams() {
        maps.clear();

    }
    public void setParams(HashMap<String,String> hashMap) {
        maps.clear();
        maps.putAll(hashMap);

    }
    public void sendSMS(String url) {
        sendSMS(url, null);
    }

    /**
     *
     * @param url
     * @param handler 回调
     */
    public void sendSMS(String url, final Handler handler) {
        OkHttpUtil.getInstance(getContext()).post(url, maps, new OkHttpUtil.OnOkHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // The response body is parsed. A rejected result shows its message and resets the
                // countdown, while an accepted one leaves the countdown running.
                final ResultParse parse = new ResultParse(content);
                if (!parse.isSuccess()) {
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishTimeCount();
                            ToastUtils.toastShort(parse.getMsg());
                        }
                    });

                } else if(handler != null){
                    handler.sendEmptyMessage(SEND_SUCCESS);
                }
            }

            @Override
            public void onFailure(String content) {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        finishTimeCount();
                    }
                });

                // SEND_FAIL is sent right away and may reach the Handler before the posted reset
                // has run.
                if(handler != null){
                    handler.sendEmptyMessage(SEND_FAIL);
                }

            }
        });
    }

    /*内部类用于倒计时*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            finishTimeCount();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Integer division rounds down the seconds left. For example, 59400 ms left shows
            // "59秒".
            setCountText((millisUntilFinished / 1000) + "");
        }
    }
}
