/*
 * Keeps the withdraw amount field to at most two decimal places, and enables the activity's
 * confirm button and stores the amount only while the text parses to a number above zero.
 */
package com.baidu.balance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.wallet.core.utils.StringUtils;

class AmountTextWatcher implements TextWatcher {
    final WithdrawBalanceToBankActivity activity;

    AmountTextWatcher(WithdrawBalanceToBankActivity withdrawbalancetobankactivity) {
        activity = withdrawbalancetobankactivity;
    }

    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        int i = s.indexOf(".");
        // Keep at most two digits after the decimal point
        if(i > -1 && s.length() - i > 3) {
            // Example: "12.345" has its point at index 2 and length 6, so 6 - 2 = 4 > 3 and it is
            // cut to substring(0, 5) = "12.34"; setText runs this watcher again, which then finds
            // nothing to cut.
            s = s.substring(0, i + 3);
            activity.amountEdit.setText(s);
            activity.amountEdit.setSelection(s.length());
        }
        float f;
        try {
            f = StringUtils.parseFloat(s.toString());
        }
        catch (NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
            f = 0.0F;
        }
        // Text that fails to parse counts as 0 and disables the button, and amount keeps its last
        // positive value.
        if(!TextUtils.isEmpty(editable.toString()) && f > 0.0F) {
            activity.confirmButton.setEnabled(true);
            activity.amount = s;
            return;
        } else {
            activity.confirmButton.setEnabled(false);
            return;
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
