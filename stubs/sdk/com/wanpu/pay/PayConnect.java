package com.wanpu.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Wanpu pay SDK (billing). There is no payment channel: every payment is answered
 * unpaid (result code 1 and the reason), later on the main thread, through its PayResultListener.
 * Only a test's own call of payNextPaymentForTest makes the next payment answer paid (result code 0);
 * nothing in the app calls it.
 */
public class PayConnect {
    /** The pay type of the answers; the stand-in has a single way to pay. */
    private static final int PAY_TYPE = 0;

    private static PayConnect instance;
    private static boolean nextPaymentPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PayConnect() {
    }

    /** Sets the SDK up for the app's id and channel; the stand-in has no account to log in to. */
    public static PayConnect getInstance(String appId, String pid, Context context) {
        return getInstance(context);
    }

    public static PayConnect getInstance(Context context) {
        if (instance == null) {
            instance = new PayConnect();
        }
        return instance;
    }

    /** For tests only: the next payment is answered paid. */
    public static void payNextPaymentForTest() {
        nextPaymentPaid = true;
    }

    public void pay(final Context context, final String orderId, String userId, final float price,
            String goodsName, String goodsDescription, String notifyUrl, final PayResultListener listener) {
        final boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPayFinish(context, orderId, 0, "支付成功", PAY_TYPE, price, "");
                } else {
                    listener.onPayFinish(context, orderId, 1, "支付未完成：没有可用的支付通道", PAY_TYPE, price, "");
                }
            }
        });
    }

    /** The stand-in shows no pay view, so there is none to close. */
    public void closePayView(Context context) {
    }

    /** The stand-in keeps no orders to confirm. */
    public void confirm(String orderId, int payType) {
    }

    /** Ends the SDK; the next getInstance starts it again. */
    public void close() {
        if (instance == this) {
            instance = null;
        }
    }
}
