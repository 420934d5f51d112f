package com.baidu.paysdk.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment SDK's SMS code screen: plain views for the code and the resend button,
 * which runs the resend countdown.
 */
public class BindSmsActivity extends BindBaseActivity {

    BindFastRequest bindRequest;
    TextView pwdInput;
    TextView countDownButton;
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        pwdInput = new EditText(this);
        countDownButton = new Button(this);
        countDownButton.setText(ResUtils.getString(this, "ebpay_get_sms_code"));
        countDownButton.setOnClickListener(new ResendSmsClickListener(this));
        layout.addView(pwdInput);
        layout.addView(countDownButton);
        setContentView(layout);
    }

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
