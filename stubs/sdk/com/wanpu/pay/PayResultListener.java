package com.wanpu.pay;

import android.content.Context;

/**
 * Stand-in for the Wanpu pay SDK's result listener: told how a payment ended (resultCode 0 paid,
 * anything else unpaid with the reason in payDesc).
 */
public interface PayResultListener {

    void onPayFinish(Context context, String orderId, int resultCode, String payDesc, int payType,
            float amount, String virtualCurrency);
}
