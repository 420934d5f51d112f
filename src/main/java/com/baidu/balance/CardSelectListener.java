/*
 * Click handler for a row of the card list: the row's tag is its index into cardList, and the
 * chosen card becomes selectedCard with its label shown, the list hidden, the view state set to 0
 * and cardListShowing cleared.
 */
package com.baidu.balance;

import android.view.View;

import com.baidu.wallet.base.datamodel.CardData.BondCard;

class CardSelectListener implements View.OnClickListener {
    final WithdrawBalanceToBankActivity activity;

    CardSelectListener(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void onClick(View view) {
        // The view's tag must hold an Integer within cardList's range, or the cast or get throws.
        int i = ((Integer)view.getTag()).intValue();
        activity.selectedCard = (BondCard)activity.cardList.get(i);
        activity.cardListLayout.setVisibility(View.INVISIBLE);
        activity.cardNameText.setText(WithdrawBalanceToBankActivity.getCardDisplayText(activity, activity.selectedCard));
        WithdrawBalanceToBankActivity.updateViewState(activity, 0);
        activity.cardListShowing = false;
    }
}
