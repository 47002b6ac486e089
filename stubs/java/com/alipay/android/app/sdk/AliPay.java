/*
 * Stand-in for com.alipay.android.app.sdk.AliPay (the old Alipay SDK), which no registry serves; the
 * served Alipay SDKs have another API. Billing is not rebuilt: there is no Alipay here, so pay answers
 * that the order is not paid, in the SDK's result format
 * (resultStatus={code};memo={text};result={the signed order, on success}), which
 * com.welvavio.pay.alipay.Result parses. 4000 is the SDK's code for a failed payment.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    public static final String UNPAID = "resultStatus={4000};memo={Alipay is not available here: the order is not paid};result={}";

    /**
     * The answer pay gives in place of UNPAID. Only a test sets it (to a paid result); nothing in the app
     * does, and a test sets it back to null when done.
     */
    public static String answer;

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Runs on the caller's worker thread, as the SDK's pay does, and returns the result string. */
    public String pay(String orderInfo) {
        return answer != null ? answer : UNPAID;
    }
}
