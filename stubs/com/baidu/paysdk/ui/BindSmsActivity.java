package com.baidu.paysdk.ui;

import android.widget.TextView;

import com.baidu.paysdk.datamodel.BindFastRequest;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the payment SDK's SMS code screen: it runs the resend countdown. */
public class BindSmsActivity extends BindBaseActivity {

    BindFastRequest bindRequest;
    TextView pwdInput;
    TextView countDownButton;
    private SmsCountDownTimer countDownTimer;

    void startCountDown() {
        stopCountDown();
        countDownButton.setEnabled(false);
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    List<String> getStatParams() {
        return new ArrayList<String>();
    }
}
