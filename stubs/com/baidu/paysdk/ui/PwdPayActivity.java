package com.baidu.paysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Stand-in for the payment SDK's password pay screen: plain views for the pay panel and the
 * password. The wallet's pay service is not here: a pay request ends unpaid and says so.
 */
public class PwdPayActivity extends PayBaseActivity {

    Context context = this;
    PayRequest payRequest = new PayRequest();
    PayRequest.PayPrice payPrice;
    Payment payment;
    BondCard selectedCard;
    BondCard[] bankCards;
    CardStore cardStore = new CardStore();
    View panel;
    View pwdView;
    boolean isResumed;
    boolean canPay;

    /** The choice of a channel activity. */
    public interface ChannelActivityCallback {
        void onChannelActivitySelected(int selectedIndex, PayRequest.PayPrice payPrice, String selectedCode,
                String selectedDesc);
    }

    /** The steps of a pay choice. */
    public interface PwdPayCallback {
        void updatePayment(Payment payment, PayRequest.PayPrice payPrice);

        void requestPay(boolean useMobilePwd, boolean useQP, int paySource, ChannelActivityCallback callback);

        void startBindCardPay(Payment payment, PayRequest.PayPrice payPrice);
    }

    /** The chosen card (-1 for none) and channel activity. */
    public static class Payment {
        int bankCardSelectedIdx = -1;
        String channelActivityIds;
        String channelActivityDesc;
    }

    /** Whether there are cards to pay with. */
    static class PayStateChecker {
        static boolean isReady(BondCard[] cards) {
            return cards != null && cards.length > 0;
        }
    }

    /** Keeps the card answer of the pay. */
    static class CardStore {
        void storeResponse(Context context) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        panel = new LinearLayout(this);
        panel.setVisibility(View.GONE);
        pwdView = new EditText(this);
        layout.addView(panel);
        layout.addView(pwdView);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    void refreshPayView() {
    }

    void startCardPay() {
    }

    void resetChannelActivity() {
    }

    void requestPay(boolean useMobilePwd, boolean useQP, int paySource, ChannelActivityCallback callback) {
        GlobalUtils.toast(this, "Not paid: the wallet's pay service is not here");
    }
}
