/*
 * String identifiers used as event ids with the statistics calls. The class cannot be instantiated
 * and only holds constants, grouped by pay flow, SMS verification, passwords, form clicks and
 * transfer pages.
 */
package com.baidu.wallet.base.stastics;

public final class StatServiceEvent {

    /**
     * Private constructor, so the class exists only as a holder of constants.
     */
    private StatServiceEvent() {
    }

    /**
     * Each field is a compile-time String constant, so its value is copied into calling classes
     * when they are compiled. Changing a value takes effect only in code that is recompiled
     * against this class.
     */
    public static final String INIT = "init";
    public static final String PAY_START = "paystart";
    /**
     * Bind-card pay and one-key pay each have accept success and fail ids, final success and fail
     * ids, and a fail-detail id. The two sets differ only in the bindPay or onekeyPay prefix of
     * the value.
     */
    public static final String BIND_PAY_ACCEPT_SUCCESS = "bindPayAcceptSuccess";
    public static final String BIND_PAY_ACCEPT_FAIL = "bindPayAcceptFail";
    public static final String BIND_PAY_SUCCESS = "bindPaySuccess";
    public static final String BIND_PAY_FAIL = "bindPayFail";
    public static final String BIND_PAY_FAIL_DETAIL = "bindPayFailDetail";
    public static final String ONE_KEY_PAY_ACCEPT_SUCCESS = "onekeyPayAcceptSuccess";
    public static final String ONE_KEY_PAY_ACCEPT_FAIL = "onekeyPayAcceptFail";
    public static final String ONE_KEY_PAY_SUCCESS = "onekeyPaySuccess";
    public static final String ONE_KEY_PAY_FAIL = "onekeyPayFail";
    public static final String ONE_KEY_PAY_FAIL_DETAIL = "onekeyPayFailDetail";

    public static final String MODIFY_PWD_SUCCESSFULLY = "modifyPwdSuc";

    /**
     * VERFY_SMS_FAIL keeps that constant name, while its value is spelled verifySmsFail.
     */
    public static final String GET_SMS_CODE = "getSmsCode";
    public static final String VERIFY_SMS = "verifySms";
    public static final String VERIFY_SMS_SUCCESS = "verifySmsSuccess";
    public static final String VERFY_SMS_FAIL = "verifySmsFail";

    /**
     * findPassword here and findPWD further down are different strings, as are checkPassword and
     * checkClickPwd, so each is a separate id.
     */
    public static final String MODIFY_PASSWORD = "modifyPassword";
    public static final String FIND_PASSWORD = "findPassword";

    public static final String CREATE_PASSWORD = "createPassword";
    public static final String CHECK_PASSWORD = "checkPassword";

    /**
     * The letter case of each value is part of the id, for example bindclickPay versus
     * onekeyClickpay, and must be kept exactly when matching.
     */
    public static final String BALANCE_PAY = "balancePay";
    public static final String BIND_CARD = "bindCard";
    public static final String BIND_CLICK_PAY = "bindclickPay";
    public static final String ONE_KEY_CLICK_PAY = "onekeyClickpay";
    public static final String ONE_KEY_CLICK_CONTINUE = "onekeyClickContinue";
    public static final String ONE_KEY_CLICK_NEWCARD = "onekeyClickNewcard";
    public static final String ONE_KEY_CLICK_BALANCE = "onekeyClickBalance";
    public static final String ONE_KEY_CLICK_SCORE = "onekeyClickScore";
    public static final String RECOGNIZE_SMS = "recognizeSms";

    public static final String CARD_CHECK = "cardCheck";
    public static final String ADD_NEW_BANK_CARD = "addNewBankCard";

    public static final String TIME_ALL_PAY = "timeAllPay";
    public static final String TIME_PAY = "timePay";
    public static final String TIME_SMS = "timeSms";
    public static final String GET_CARD_INFO = "getCardInfo";

    /**
     * CLICK_INPUT_DATA has the value clickInputDate; code should refer to the constant name as it
     * stands.
     */
    public static final String CLICK_INPUT_CARD_NO = "clickInputCardNo";
    public static final String CLICK_INPUT_ID_CARD = "clickInputIdCard";
    public static final String CLICK_INPUT_DATA = "clickInputDate";
    public static final String CLICK_INPUT_CVV2 = "clickInputCvv2";
    public static final String CLICK_INPUT_MOBILE_NO = "clickInputMobileNo";
    public static final String CLICK_INPUT_TRUE_NAME = "clickInputTrueName";
    public static final String CLICK_INPUT_VCODE = "clickInputVcode";
    public static final String CLICK_VCODE_TIP = "clickVcodeTip";

    /**
     * NULL_SMS_LENTH maps to smsLengthNull and AUTO_FILL_PHONE_FAIED to autofillphoneFaied; the
     * value's spelling, not the constant name, is the id string.
     */
    public static final String NULL_SMS_STYLE = "smsStyleNull";
    public static final String NULL_SMS_LENTH = "smsLengthNull";
    public static final String AUTO_FILL_PHONE_FAIED = "autofillphoneFaied";
    public static final String CLICK_SUPPORT_CARD = "clickSupportCard";

    public static final String PHONE_CHARGE_LIMIT = "phoneChargeLimit";
    public static final String TRANS_RECORD_LIMIT = "transRecordLimit";
    public static final String QUIT_CASHDESK = "quitCashDesk";
    public static final String TRANS_RECORD_CONFIRM_PAY = "transRecordConfirmPay";

    /**
     * Step ids for a multi-step flow. success and failure are generic values that any flow using
     * them shares.
     */
    public static final String NEXT_FIRST = "firstNext";
    public static final String NEXT_SECOND = "secondNext";
    public static final String NEXT_SECOND_CREDIT1 = "secondCreditNext1";
    public static final String NEXT_SECOND_CREDIT2 = "secondCreditNext2";
    public static final String NEXT_THIRD = "thirdNext";
    public static final String COMMON_SUCCESS = "success";
    public static final String COMMON_FAILURE = "failure";

    public static final String UNBIND_BANK_CARD = "unbindBankCard";

    public static final String MODIFY_PWD_LAYOUT_CLICK = "modifyPwdLayoutClick";
    public static final String CLICK_CONFIRM_PWD = "clickConfirmPwd";
    public static final String CHECK_CLICK_PWD = "checkClickPwd";
    public static final String CLICK_PAY_PWD = "clickPayPwd";
    public static final String CREATE_ORDER = "createOrder";
    public static final String CREATE_ORDER_ERROR = "createOrderError";
    public static final String CALCU_COUPON = "calcuCoupon";
    public static final String CLICK_COUPON = "clickCoupon";
    public static final String DISCOUNT_TO_PAY_CLICK = "discountToPayClick";
    public static final String CLICK_PAY_TYPE = "clickPayType";
    /**
     * reGetPwdSuc parallels modifyPwdSuc. forgetPWD and findPWD use an upper-case PWD suffix,
     * unlike the other password ids.
     */
    public static final String REGET_PWD_SUCCESSFULLY = "reGetPwdSuc";
    public static final String CLICK_SET_PWD = "clickSetPwd";
    public static final String FORGET_PWD = "forgetPWD";

    public static final String RESULT_CLICK_BTN = "resultClickBtn";

    public static final String FIND_PWD = "findPWD";

    public static final String COMPLETE_CARD = "completeCard";

    public static final String SECURITY_PROTECTION_PROMPT = "securityProtectionPrompt";
    public static final String SECURITY_PROTECTION_UPGRADE = "securityProtectionUpgrade";
    public static final String SECURITY_PROTECTION_DOWNLOAD = "securityProtectionDownload";
    public static final String SECURITY_PROTECTION_LAUNCH = "securityProtectionLaunch";

    /**
     * Page-entry ids for the transfer flow: a home page, then account and bank-card paths, each
     * with an input page and a confirm page.
     */
    public static final String ENTER_TRANSFER_HOMEPAGE = "enterTransferHomePage";
    public static final String ENTER_TRANSFER_ACCOUNT_PAGE = "enterTransferAccountPage";
    public static final String ENTER_TRANSFER_ACCOUNT_CONFIRM_PAGE = "enterTransferAccountConfirmPage";
    public static final String ENTER_TRANSFER_BANKCARD_PAGE = "enterTransferBankCardPage";
    public static final String ENTER_TRANSFER_BANKCARD_CONFIRM_PAGE = "enterTransferBankCardConfirmPage";

}
