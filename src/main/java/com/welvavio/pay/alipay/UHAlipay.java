/*
 * Runs a payment on a new background thread and passes the result string to one registered
 * listener through a Handler. getInstanse keeps one shared object, so the listener set last
 * receives every result. Each pay call starts its own thread.
 */
package com.welvavio.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * UHOUSE支付宝支付
 *
 */

public class UHAlipay {

    private static UHAlipay alipay;

    private OnAlipayListener listener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * results posted from the payment thread are handled there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Result result = new Result(msg.obj.toString());

            if (listener != null) {
                listener.onResult(result);
            }
        };
    };

    public static UHAlipay getInstanse() {
        if (alipay == null) {
            alipay = new UHAlipay();
        }

        return alipay;
    }

    public void pay(final Activity act, final String orderInfo) {
        Runnable payrunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AliPay 对象
                AliPay alipay = new AliPay(act, mHandler);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo);

                // The blocking pay call's return string travels in msg.obj; handleMessage turns it
                // back into a Result through toString.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payrunnable);
        payThread.start();
    }

    public void setOnAlipayListener(OnAlipayListener listener) {
        this.listener = listener;
    }

    public interface OnAlipayListener {
        public void onResult(Result result);
    }
}
