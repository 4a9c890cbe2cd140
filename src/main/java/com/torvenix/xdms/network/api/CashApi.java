/*
 * Wraps the /cash endpoint in three calls that each build a form-style parameter string and send
 * it through HttpRequester.requestWithParams. A method field selects the bank card query (2) or a
 * withdrawal (1), while binding sends no method field. Only the card query interprets the reply;
 * the other two return the raw MyStatus.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.BankCard;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.utils.JsonUtil;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CashApi {

    /**
     * 查询银行卡
     *
     * @param context
     * @param userID
     * @return 未绑定时为 null
     */
    public static BankCard fetchBankCard(Context context, String userID) {
        String postContent = "method=2&nUserID=" + userID;
        MyStatus status = HttpRequester.requestWithParams(context, UrlManager.SERVER + "/cash", postContent);
        // A status of 0 is taken to mean no card is bound and yields null, and any other status is
        // parsed as a BankCard, so callers must null-check the result.
        if (status.getStatus() == 0) {
            return null;
        } else {
            return JsonUtil.getInstance().fromJson(
                    status.getResult(), BankCard.class);
        }
    }

    /**
     * 提现
     *
     * @param context
     * @param userID
     * @param amount
     * @return
     */
    public static MyStatus withdrawCash(Context context, String userID, String amount) {
        String postContent = "method=1&nUserID=" + userID + "&fAmount=" + amount;
        return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/cash", postContent);
    }

    /**
     * 绑定银行卡
     *
     * @param context
     * @param userID
     * @param realName
     * @param cardID
     * @param bankAddress
     * @param idCard
     * @return
     * @throws UnsupportedEncodingException
     */
    public static MyStatus bindBankCard(Context context, String userID, String realName, String cardID, String bankAddress, String idCard) throws UnsupportedEncodingException {
        // Only the real name and the bank address are URL-encoded as UTF-8; the user ID, card
        // number and ID card number go in as given.
        String postContent = "nUserID=" + userID + "&uRealName=" + URLEncoder.encode(realName, "UTF-8") + "&bankID=" + cardID + "&bankAddr=" + URLEncoder.encode(bankAddress, "UTF-8") + "&nUserIDCard=" + idCard;
        return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/cash", postContent);
    }
}
