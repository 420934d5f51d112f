/*
 * Shows a logout notice screen: a fixed title, the logout_pass text and a confirm button wired to
 * FinishOnClickListener. The back key finishes this activity.
 */
package com.baidu.bgbedu.main;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;

public class PassTipsShow extends BaseActivity {
    private String confirmText;
    private String passText;
    private Button confirmButton;
    private TextView contentView;
    private String titleText = "温馨提示";
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.logout_alert_view;
    }

    @Override
    protected void initViews() {

        this.titleView = ((TextView) findViewById(R.id.titleview));
        this.contentView = ((TextView) findViewById(R.id.contentview));
        this.confirmButton = ((Button) findViewById(R.id.confirmbutton));
        this.passText = getResources().getString(R.string.logout_pass);
        this.confirmText = getResources().getString(R.string.confirm);
        this.titleView.setText(this.titleText);
        this.contentView.setText(this.passText);
        this.confirmButton.setText(this.confirmText);

        confirmButton.setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        // The back key is consumed and simply finishes the activity; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }
}
