package com.baidu.balance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.balance.beans.AccountListBean;
import com.baidu.balance.beans.WithdrawApplicationBean;
import com.baidu.balance.beans.WithdrawQuotaBean;
import com.baidu.balance.datamodel.WithdrawRequest;
import com.baidu.wallet.base.datamodel.CardData.BondCard;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wallet SDK's withdrawal screen: plain views for the amount, the confirm button,
 * the card and the answers. On opening it asks for the quota and the account list, and a submit
 * sends the withdrawal with the amount and card; the wallet's server is not here, so each failure
 * that comes back is listed in messageText.
 */
public class WithdrawBalanceToBankActivity extends Activity implements IBeanResponseCallback {

    Activity mAct = this;
    EditText amountEdit;
    View confirmButton;
    String amount;
    BondCard selectedCard;
    List cardList = new ArrayList();
    View cardListLayout;
    TextView cardNameText;
    boolean cardListShowing;
    TextView messageText;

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
        messageText = new TextView(this);
        layout.addView(amountEdit);
        layout.addView(cardNameText);
        layout.addView(cardListLayout);
        layout.addView(confirmButton);
        layout.addView(messageText);
        setContentView(layout);
        runBean(new WithdrawQuotaBean(this));
        runBean(new AccountListBean(this));
    }

    private void runBean(BaseBean bean) {
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void onBeanExecFailure(int beanId, int errCode, String errMsg) {
        messageText.append(errMsg + "\n");
    }

    void finishWithoutAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    void submitWithdraw() {
        WithdrawRequest request = new WithdrawRequest();
        request.mAmount = amount;
        request.mSelectedCard = selectedCard;
        BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
        runBean(new WithdrawApplicationBean(this));
    }

    /** The card's account number, all but its last four digits hidden. */
    static CharSequence getCardDisplayText(WithdrawBalanceToBankActivity activity, BondCard card) {
        String no = card.account_no;
        return "**** " + no.substring(Math.max(0, no.length() - 4));
    }

    static void updateViewState(WithdrawBalanceToBankActivity activity, int state) {
    }
}
