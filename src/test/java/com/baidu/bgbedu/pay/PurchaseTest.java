/*
 * Signs in a session, opens BuyActivity and clicks its month buttons; each click must send one
 * order to PayEndpoints and hand an order to BaiduLBSPay, whose next answer code a test can set
 * beforehand. The buy helper notes the order count, clicks, and waits until the pay class records
 * an order, then checks exactly one new order arrived. The tests then read the toast or the
 * statistics that the answer code led to.
 */
package com.baidu.bgbedu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Toast;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ui.activity.BuyActivity;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.PayEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * BuyActivity's month buttons: the order request reaches the server stand-in, its order JSON the
 * billing stand-in, and the pay codes 3 (failed), 2 (cancelled) and 0 (paid) lead to the failure
 * toast, the cancel toast and the paid statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    BuyActivity activity;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.bduss = "bduss";
        SapiAccountManager.getInstance().setSession(account);
        activity = Robolectric.setupActivity(BuyActivity.class);
    }

    /** Clicks a button and idles the main looper until the pay callback has run. */
    private void buy(int buttonId) throws Exception {
        // Count before the click, so the check below demands exactly one new order.
        int orders = PayEndpoints.received.size();
        // Cleared so the loop waits for this click's order, not one left from an earlier click.
        BaiduLBSPay.lastOrder = null;
        activity.findViewById(buttonId).performClick();
        for (int i = 0; i < 3000 && BaiduLBSPay.lastOrder == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more second of looper time after the order arrives lets the pay answer produce its
        // toast or statistics.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(orders + 1, PayEndpoints.received.size());
    }

    @Test
    public void unpaidOrderShowsFailure() throws Exception {
        buy(R.id.buyvip1);
        // The buyvip1 button orders goods_id 1.
        assertEquals("1", PayEndpoints.received.get(PayEndpoints.received.size() - 1).get("goods_id"));
        // The order id is order- followed by the running count of received orders, so it ties this
        // pay order to the request just sent.
        assertEquals("order-" + PayEndpoints.received.size(), BaiduLBSPay.lastOrder.get("orderId"));
        // No answer code is set in this test, and the failure toast is expected.
        assertEquals(activity.getString(R.string.wallet_pay_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAndPaidCodes() throws Exception {
        BaiduLBSPay.answerNext(2);
        buy(R.id.buyvip2);
        assertEquals(activity.getString(R.string.wallet_cancel), ShadowToast.getTextOfLatestToast());

        // Resetting toasts and clearing the recorded acts lets the paid case see only its own
        // effects.
        ShadowToast.reset();
        BdStatisticsService.acts.clear();
        BaiduLBSPay.answerNext(0);
        buy(R.id.buyvip3);
        assertNull(ShadowToast.getLatestToast());
        // A paid answer records exactly one buy act, listed with its fields in order, and no
        // toast.
        assertEquals("[buy[act_id, 4010, 3, from_page, 0]]", BdStatisticsService.acts.toString());
    }
}
