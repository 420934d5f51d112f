/*
 * Drives the withdrawal activity under Robolectric. Tests type amounts into its edit field, pick a
 * card through CardSelectListener and confirm through DialogDismissListener, then check the fields
 * and views the activity updates. AppServer is started once for the class. Requests it has no
 * endpoint for collect in AppServer.unmatched, which received and printed read back. The
 * withdrawal test uses waitUntil to hold until each request's failure text shows on screen before
 * it looks at what was sent.
 */
package com.baidu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.beans.BeanRequestCache;

import example.server.AppServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The withdrawal screen's amount input, card choice and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class BalanceHandlersTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once before any test, so the requests the activity sends have somewhere to go
        // and are recorded.
        AppServer.start();
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polls up to 600 times with a 50 ms sleep, about 30 s in all, idling the main looper each
        // round so callbacks posted from background work can run.
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more, so the test fails here if it still does not hold
        // after the last round.
        assertTrue(done.call());
    }

    /** The last request at path that the server stand-in had no endpoint for, or null. */
    public static AppServer.Request received(String path) {
        // Scans the whole list and overwrites on each match, so the latest request at that path
        // wins; null when none matched.
        AppServer.Request last = null;
        // Iterates while holding the list's own monitor, so it does not see the list change midway
        // through writers that lock the same list.
        synchronized (AppServer.unmatched) {
            for (AppServer.Request request : AppServer.unmatched) {
                if (request.path.equals(path)) {
                    last = request;
                }
            }
        }
        return last;
    }

    /** Prints and returns the parameters of the last request received at path. */
    public static Map<String, String> printed(String path) {
        AppServer.Request request = received(path);
        // Fails with the path as the message when nothing was received there.
        assertNotNull(path, request);
        System.out.println("server received " + request.method + " " + path + " " + request.params);
        return request.params;
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final WithdrawBalanceToBankActivity activity =
            Robolectric.buildActivity(WithdrawBalanceToBankActivity.class).setup().get();

    @Test
    public void amountKeepsTwoDecimalsAndEnablesConfirm() {
        // Three decimals typed: the field is cut to two without rounding, so 12.345 becomes 12.34,
        // not 12.35, and amount takes the same text.
        activity.amountEdit.setText("12.345");
        assertEquals("12.34", activity.amountEdit.getText().toString());
        assertEquals("12.34", activity.amount);
        assertTrue(activity.confirmButton.isEnabled());
    }

    @Test
    public void zeroOrNoNumberDisablesConfirmAndKeepsTheLastAmount() {
        // A valid amount comes first, so the later invalid entries can be shown not to overwrite
        // it.
        activity.amountEdit.setText("5");
        // Zero parses as a number but still disables confirm.
        activity.amountEdit.setText("0.00");
        assertFalse(activity.confirmButton.isEnabled());
        // A lone point has no number at all; confirm stays disabled and amount still reads 5.
        activity.amountEdit.setText(".");
        assertFalse(activity.confirmButton.isEnabled());
        assertEquals("5", activity.amount);
    }

    @Test
    public void cardSelectShowsTheChosenCard() {
        activity.cardList.add(card("6222000011112222"));
        activity.cardList.add(card("6222000033334444"));
        // The list is marked open so the click's closing of it can be checked.
        activity.cardListShowing = true;
        View row = new View(activity);
        // The row's tag is the index into cardList that the listener reads; 1 picks the second
        // card.
        row.setTag(1);
        new CardSelectListener(activity).onClick(row);
        assertSame(activity.cardList.get(1), activity.selectedCard);
        // Only the last four digits are shown after a mask: the card ending 4444 gives "****
        // 4444".
        assertEquals("**** 4444", activity.cardNameText.getText().toString());
        assertEquals(View.INVISIBLE, activity.cardListLayout.getVisibility());
        assertFalse(activity.cardListShowing);
    }

    @Test
    public void withdrawalSendsAmountAndCardAndShowsTheFailure() throws Exception {
        PwdRequest pwd = new PwdRequest();
        pwd.mPayPass = "123456";
        // The password request is cached under its own request id, so the withdrawal can find a
        // pay password.
        BeanRequestCache.getInstance().addBeanRequestToCache(pwd.getRequestId(), pwd);
        activity.cardList.add(card("6222000011112222"));
        ((BondCard) activity.cardList.get(0)).mobile = "13800000000";
        View row = new View(activity);
        row.setTag(0);
        // Tag 0 selects the only card, whose mobile was set just above.
        new CardSelectListener(activity).onClick(row);
        // The 12.5 entered here is sent later as 1250, the amount times 100.
        activity.amountEdit.setText("12.5");
        // Confirming the dialog starts the request chain; a null view is enough since the listener
        // is called directly.
        new DialogDismissListener(activity).onClick(null);
        // Each of the three requests fails with a 404 whose text the screen shows. The loop waits
        // for each text in turn before reading what was received at that path.
        for (String path : new String[] {"withdraw_quota", "account_list", "balance/withdraw_application"}) {
            String failure = "HTTP 404 from https://wallet.example/_u/wireless/" + path + "\n";
            waitUntil(() -> activity.messageText.getText().toString().contains(failure));
            printed("/_u/wireless/" + path);
        }
        // received returns the last request at the path, whose amount parameter must read 1250 for
        // the 12.5 typed.
        assertEquals("1250", received("/_u/wireless/balance/withdraw_application").params.get("amount"));
    }

    private static BondCard card(String accountNo) {
        // Only the account number is set; every other field keeps BondCard's defaults.
        BondCard card = new BondCard();
        card.account_no = accountNo;
        return card;
    }
}
