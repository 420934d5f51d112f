package com.baidu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.wallet.base.datamodel.CardData.BondCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The withdrawal screen's amount input and card choice. */
@RunWith(RobolectricTestRunner.class)
public class BalanceHandlersTest {

    private final WithdrawBalanceToBankActivity activity =
            Robolectric.buildActivity(WithdrawBalanceToBankActivity.class).setup().get();

    @Test
    public void amountKeepsTwoDecimalsAndEnablesConfirm() {
        activity.amountEdit.setText("12.345");
        assertEquals("12.34", activity.amountEdit.getText().toString());
        assertEquals("12.34", activity.amount);
        assertTrue(activity.confirmButton.isEnabled());
    }

    @Test
    public void zeroOrNoNumberDisablesConfirmAndKeepsTheLastAmount() {
        activity.amountEdit.setText("5");
        activity.amountEdit.setText("0.00");
        assertFalse(activity.confirmButton.isEnabled());
        activity.amountEdit.setText(".");
        assertFalse(activity.confirmButton.isEnabled());
        assertEquals("5", activity.amount);
    }

    @Test
    public void cardSelectShowsTheChosenCard() {
        activity.cardList.add(card("6222000011112222"));
        activity.cardList.add(card("6222000033334444"));
        activity.cardListShowing = true;
        View row = new View(activity);
        row.setTag(1);
        new CardSelectListener(activity).onClick(row);
        assertSame(activity.cardList.get(1), activity.selectedCard);
        assertEquals("**** 4444", activity.cardNameText.getText().toString());
        assertEquals(View.INVISIBLE, activity.cardListLayout.getVisibility());
        assertFalse(activity.cardListShowing);
    }

    private static BondCard card(String accountNo) {
        BondCard card = new BondCard();
        card.account_no = accountNo;
        return card;
    }
}
