/*
 * Stand-in for Ping++'s payment screen com.pingplusplus.android.PaymentActivity (a billing
 * service, out of reach). Whatever the charge in the extra
 * "com.pingplusplus.android.PaymentActivity.CHARGE", it answers at once with
 * RESULT_OK and the extra "pay_result": "fail" (unpaid), or "success" only after a test's own
 * call setAnswerPaid(true). The manifest also names it com.fc.ld.wxapi.WXPayEntryActivity
 * (an activity-alias), the name MenuBillActivity starts it by.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    private static boolean answerPaid;

    /** 仅供测试：让支付页回答已支付 */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", answerPaid ? "success" : "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
