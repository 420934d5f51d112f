package com.baidu.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.balance.BalanceHandlersTest;
import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.base.datamodel.PayData.BaseDiscount;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The payment screens' add-card limit, bind-card error answers, SMS resend, coupon and pay. */
@RunWith(RobolectricTestRunner.class)
public class PaysdkHandlersTest {

    /**
     * One SelectBindCardActivity per test; addCard clicks its listener, and the started card-entry
     * intent is read back from it.
     */
    private final SelectBindCardActivity select = Robolectric.buildActivity(SelectBindCardActivity.class).setup().get();

    private void addCard(int boundCards) {
        DirectPayContentResponse response = new DirectPayContentResponse();
        // The array's entries stay null, so only its length stands for the number of bound cards.
        response.bondCards = new BondCard[boundCards];
        new AddCardClickListener(select, response).onClick(null);
    }

    @Test
    public void fiveCardsGiveTheLimitToast() {
        addCard(5);
        // Five bound cards give the limit toast and start nothing, while four (next test) open the
        // card entry.
        assertEquals("You can bind at most five bank cards.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void fourCardsOpenTheCardEntry() {
        addCard(4);
        assertEquals(BindCardNoActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindErrorRetriesOrRebindsByCode() {
        // BindCalls records which bind method the listener calls instead of binding.
        BindCalls activity = Robolectric.buildActivity(BindCalls.class).setup().get();
        activity.bindRequest = new BindFastRequest();
        BindErrorClickListener listener = new BindErrorClickListener(activity);
        activity.errorCode = 100027;
        listener.onClick(null);
        // Code 100027 retries with the very same request object, not a copy.
        assertSame(activity.bindRequest, activity.retried);
        activity.errorCode = 100028;
        listener.onClick(null);
        activity.errorCode = 100001;
        listener.onClick(null);
        // 100028 calls rebindCard, and 100001 calls neither, so exactly one bindCard and one
        // rebindCard are recorded, in that order.
        assertEquals("bindCard rebindCard ", activity.calls);
    }

    @Test
    public void bindRetryChecksTheCardAndShowsTheFailure() throws Exception {
        AppServer.start();
        // Zero bound cards open the card entry, and its intent builds the real BindCardNoActivity
        // below.
        addCard(0);
        BindCardNoActivity bind = Robolectric.buildActivity(BindCardNoActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        bind.bindRequest = new BindFastRequest();
        bind.bindRequest.mBankCard = "6222000011112222";
        bind.errorCode = 100027;
        new BindErrorClickListener(bind).onClick(null);
        BalanceHandlersTest.waitUntil(
                () -> ShadowToast.showedToast("HTTP 404 from https://wallet.example/_u/wireless/check_card_info"));
        // The card number is sent unchanged as "card_no".
        assertEquals("6222000011112222", BalanceHandlersTest.printed("/_u/wireless/check_card_info").get("card_no"));
    }

    @Test
    public void smsResendClearsTheCodeAndCountsDown() {
        BindSmsActivity sms = Robolectric.buildActivity(BindSmsActivity.class).setup().get();
        sms.pwdInput.setText("1234");
        sms.countDownButton.performClick();
        // Runs the work the click posted to the main looper before the field and button are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("", sms.pwdInput.getText().toString());
        assertFalse(sms.countDownButton.isEnabled());
        // Resend clears the typed code, disables the button and labels it with a 60-second
        // countdown.
        assertEquals("Resend (60 s)", sms.countDownButton.getText().toString());
    }

    @Test
    public void couponClickCalculatesAndShowsTheFailure() throws Exception {
        AppServer.start();
        OrderHomeActivity order = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        BaseDiscount coupon = new BaseDiscount();
        coupon.enable = true;
        coupon.discount_amount = "5";
        order.discountResponse = new OrderHomeActivity.DiscountResponse();
        order.discountResponse.coupon_list = new BaseDiscount[] {coupon};
        OrderHomeActivity.DiscountTag tag = new OrderHomeActivity.DiscountTag();
        // Type 2 on the row's tag marks it as a coupon row; the listener reads the tag from the
        // clicked view, so it is set on a real row rather than clicked with null.
        tag.type = 2;
        LinearLayout row = new LinearLayout(order);
        row.setTag(tag);
        row.setOnClickListener(new CouponClickListener(order));
        row.performClick();
        // The discount panel is shown at once, before the calculation request is answered.
        assertEquals(View.VISIBLE, order.discountPanel.getVisibility());
        BalanceHandlersTest.waitUntil(
                () -> ShadowToast.showedToast("HTTP 404 from https://wallet.example/_u/wireless/coupon_calc"));
        // The coupon calculation request carries "select" as "1".
        assertEquals("1", BalanceHandlersTest.printed("/_u/wireless/coupon_calc").get("select"));
    }

    @Test
    public void cardChoiceShowsThePanelAndPayEndsUnpaid() {
        PwdPayActivity pay = Robolectric.buildActivity(PwdPayActivity.class).setup().get();
        BondCard card = new BondCard();
        card.account_no = "6222000011112222";
        card.mobile = "13800000000";
        pay.bankCards = new BondCard[] {card};
        PwdPayActivity.Payment payment = new PwdPayActivity.Payment();
        // Index 0 points into bankCards, so updatePayment puts that card into payRequest.mBondCard
        // and shows the panel.
        payment.bankCardSelectedIdx = 0;
        PwdPayListener listener = new PwdPayListener(pay);
        listener.updatePayment(payment, new PayRequest.PayPrice());
        assertEquals(View.VISIBLE, pay.panel.getVisibility());
        assertSame(card, pay.payRequest.mBondCard);
        listener.requestPay(false, false, 0, new ChannelActivityListener(pay));
        // With no pay service behind it, requestPay ends in a toast saying the payment was not
        // made.
        assertEquals("Not paid: the wallet's pay service is not here", ShadowToast.getTextOfLatestToast());
    }

    /** The card number screen, keeping which answer the error dialog gave. */
    public static class BindCalls extends BindCardNoActivity {
        /**
         * Method names appended in call order, each followed by a space.
         */
        String calls = "";
        /**
         * The request given to the last bindCard call.
         */
        BindFastRequest retried;

        /**
         * These overrides are package-private, so the test class must live in the same package as
         * BindCardNoActivity.
         */
        @Override
        void bindCard(BindFastRequest request) {
            calls += "bindCard ";
            retried = request;
        }

        @Override
        void rebindCard() {
            calls += "rebindCard ";
        }
    }
}
