/*
 * Builds the withdraw_application request from two cached requests: the WithdrawRequest under
 * "request_id_withdraw" supplies the name, amount and card, and the PwdRequest under
 * "key_pwd_request" supplies the pay password. Both must be cached and pass checkRequestValidity
 * before execBean runs, or generateRequestParam returns null. The card number, phone and password
 * seed are passed through SafePay.encryptProxy, the password is handled with the seed from
 * PasswordController, and the reply is parsed as WithdrawResponse.
 */
package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.balance.datamodel.WithdrawResponse;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WithdrawApplicationBean extends BaseBean {
    public WithdrawApplicationBean(Context context) {
        super(context);
    }

    public void execBean() {
        execBean(WithdrawResponse.class);
    }

    public List generateRequestParam() {
        List arraylist;
        WithdrawRequest withdrawrequest = (WithdrawRequest)BeanRequestCache.getInstance().getBeanRequestFromCache("request_id_withdraw");
        if(withdrawrequest == null || !withdrawrequest.checkRequestValidity()){
        	return null;
        }
        PwdRequest pwdrequest = (PwdRequest)BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
        if(pwdrequest == null || !pwdrequest.checkRequestValidity()){
        	return null;
        }
        arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("true_name", withdrawrequest.mTrueName));
        arraylist.add(new BasicNameValuePair("amount", StringUtils.yuan2Fen(withdrawrequest.mAmount)));
        arraylist.add(new BasicNameValuePair("bank_card_num", SafePay.getInstance().encryptProxy(withdrawrequest.mSelectedCard.account_no)));
        arraylist.add(new BasicNameValuePair("phone", SafePay.getInstance().encryptProxy(withdrawrequest.mSelectedCard.mobile)));
        String seed = PasswordController.getSeed();
        // This one getSeed value is used both to handle the password and, encrypted, as the "seed"
        // parameter below, so the two always match.
        String handledPwd = PasswordController.handlePwd(pwdrequest.mPayPass, seed);
        arraylist.add(new BasicNameValuePair("pay_password", handledPwd));
        String encryptedSeed = SafePay.getInstance().encryptProxy(seed);
        arraylist.add(new BasicNameValuePair("seed", encryptedSeed));
        arraylist.add(new BasicNameValuePair("key", SafePay.getInstance().getpwProxy()));
        return arraylist;
    }

    public int getBeanId() {
        return 3;
    }

    public String getEncode() {
        // Parameters for this request are encoded as GBK.
        return "gbk";
    }

    public String getUrl() {
        return (new StringBuilder()).append(DebugConfig.getInstance(mContext).getWalletHttpsHost()).append("/_u/wireless/balance/withdraw_application").toString();
    }
}
