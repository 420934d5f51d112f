/*
 * Signs in a SapiAccount with a chosen bduss, opens the second page, and sends the
 * invokeWithCallback purchase command through SecondActivityTest.command. buy waits until
 * BaiduLBSPay records an order, then checks that PayEndpoints got one more request for goods 2 and
 * that the order's itemInfo is 2. BaiduLBSPay.answerNext chooses the next payment's outcome. The
 * paid tests then poll UserPrefs or the login state, and SyncEndpoints decides what the account
 * sync returns for a given bduss.
 */
package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import example.server.AppServer;
import example.server.PayEndpoints;
import example.server.SyncEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The VIP purchase from the second page: the page's purchase command sends the order request to the
 * server stand-in and its order to the billing stand-in; unpaid (3) gives the failure toast and
 * result "2" to the page, cancelled (2) result "5", paid (0) the account sync and the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /**
     * Only resultCode differs between outcomes; "onPay" and "5" come from buy's request.
     */
    static final String PAY_JS = "javascript:onPay(\"5\",\"{\\\"resultCode\\\":\\\"%s\\\",\\\"content\\\":\\\"2\\\"}\")";

    static SecondActivity signedInPage(String bduss) throws Exception {
        AppServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        account.bduss = bduss;
        SapiAccountManager.getInstance().setSession(account);
        return SecondActivityTest.open(SecondActivityTest.PAGE, false);
    }

    /** The page's purchase command for goods 2; idles until the pay callback has run. */
    static void buy(SecondActivity activity) throws Exception {
        // PayEndpoints.received is shared across tests, so the count is taken before and compared
        // after rather than expected absolute.
        int orders = PayEndpoints.received.size();
        // Cleared so the loop below waits for this purchase's order, not an earlier one.
        BaiduLBSPay.lastOrder = null;
        SecondActivityTest.command(activity, "invokeWithCallback",
                "{\"url\":\"onPay\",\"callback\":\"5\",\"data\":\"{\\\"goods_id\\\":\\\"2\\\",\\\"goods_name\\\":\\\"vip\\\"}\"}");
        for (int i = 0; i < 3000 && BaiduLBSPay.lastOrder == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A further second of looper time lets the pay callback, its toast and its script run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(orders + 1, PayEndpoints.received.size());
        assertEquals("2", PayEndpoints.received.get(orders).get("goods_id"));
        assertEquals("2", BaiduLBSPay.lastOrder.get("itemInfo"));
    }

    @Test
    public void unpaidAndCancelledResultsToThePage() throws Exception {
        SecondActivity activity = signedInPage("bduss42");
        // With no answerNext set, the payment is expected to come back unpaid.
        buy(activity);
        assertEquals(activity.getString(R.string.wallet_pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(PAY_JS, "2"), SecondActivityTest.lastJs(activity));

        BaiduLBSPay.answerNext(2);
        buy(activity);
        assertEquals(activity.getString(R.string.wallet_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(PAY_JS, "5"), SecondActivityTest.lastJs(activity));
    }

    @Test
    public void paidSyncsTheAccount() throws Exception {
        // Registers the account info the sync returns for bduss43, with is_vip true and username
        // u43.
        SyncEndpoints.put("bduss43", "accountInfo", null, new JSONObject().put("username", "u43").put("is_vip", true));
        SecondActivity activity = signedInPage("bduss43");
        SapiAccountManager2.getInstance(activity).setUserId("42"); // as the login result does
        // Cleared so the endsWith check finds this purchase's buy event last.
        BdStatisticsService.acts.clear();
        BaiduLBSPay.answerNext(0);
        buy(activity);
        // The sync runs after payment, so the loop waits until UserPrefs has saved the VIP flag.
        for (int i = 0; i < 3000 && !UserPrefs.loadUserInfo().isVip; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(UserPrefs.loadUserInfo().isVip);
        assertEquals("u43", UserPrefs.loadUserInfo().username);
        assertTrue(BdStatisticsService.acts.toString(), BdStatisticsService.acts.toString().endsWith("buy[act_id, 4010, productid, 2]]"));
    }

    /** A session the server holds as expired: the account sync after paying asks to log in again. */
    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        // The sync for bduss44 is answered as an expired session, which is expected to end the
        // login.
        SyncEndpoints.expired.add("bduss44");
        SecondActivity activity = signedInPage("bduss44");
        BaiduLBSPay.answerNext(0);
        buy(activity);
        for (int i = 0; i < 3000 && SapiAccountManager.getInstance().isLogin(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more second lets the login dialog show before its ad_sure button is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(false, SapiAccountManager.getInstance().isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_sure).performClick();
        // Confirming the dialog starts LoginActivity for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
