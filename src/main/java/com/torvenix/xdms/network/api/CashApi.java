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
        if (status.getStatus() == 0) {
            return null;
        } else {
            BankCard bankcard = JsonUtil.getInstance().fromJson(
                    status.getResult(), BankCard.class);
            return bankcard;
        }
    }

    /**
     * 提现
     *
     * @param context
     * @param userID
     * @param mount
     * @return
     */
    public static MyStatus withdrawCash(Context context, String userID, String mount) {
        String postContent = "method=1&nUserID=" + userID + "&fAmount=" + mount;
        MyStatus status = HttpRequester.requestWithParams(context, UrlManager.SERVER + "/cash", postContent);
        return status;
    }

    /**
     * 绑定银行卡
     *
     * @param context
     * @param userID
     * @param usename
     * @param cardID
     * @param bankAddress
     * @param idCard
     * @return
     * @throws UnsupportedEncodingException
     */
    public static MyStatus bindBankCard(Context context, String userID, String usename, String cardID, String bankAddress, String idCard) throws UnsupportedEncodingException {
        String postContent = "nUserID=" + userID + "&uRealName=" + URLEncoder.encode(usename, "UTF-8") + "&bankID=" + cardID + "&bankAddr=" + URLEncoder.encode(bankAddress, "UTF-8") + "&nUserIDCard=" + idCard;
        MyStatus status = HttpRequester.requestWithParams(context, UrlManager.SERVER + "/cash", postContent);
        return status;
    }
}
