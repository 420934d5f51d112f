package com.baidu.balance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.base.datamodel.CardData.BondCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wallet SDK's withdrawal screen: plain views for the amount, the confirm button
 * and the card; the wallet's server is not here to withdraw.
 */
public class WithdrawBalanceToBankActivity extends Activity {

    Activity mAct = this;
    EditText amountEdit;
    View confirmButton;
    String amount;
    BondCard selectedCard;
    List cardList = new ArrayList();
    View cardListLayout;
    TextView cardNameText;
    boolean cardListShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        amountEdit = new EditText(this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        cardNameText = new TextView(this);
        cardListLayout = new LinearLayout(this);
        confirmButton = new Button(this);
        ((Button) confirmButton).setText("OK");
        confirmButton.setEnabled(false);
        layout.addView(amountEdit);
        layout.addView(cardNameText);
        layout.addView(cardListLayout);
        layout.addView(confirmButton);
        setContentView(layout);
    }

    void finishWithoutAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    void submitWithdraw() {
    }

    /** The card's account number, all but its last four digits hidden. */
    static CharSequence getCardDisplayText(WithdrawBalanceToBankActivity activity, BondCard card) {
        String no = card.account_no;
        return "**** " + no.substring(Math.max(0, no.length() - 4));
    }

    static void updateViewState(WithdrawBalanceToBankActivity activity, int state) {
    }
}
