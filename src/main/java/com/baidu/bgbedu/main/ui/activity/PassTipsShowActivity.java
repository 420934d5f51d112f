/*
 * Shows a fixed notice screen whose title is set here and whose message and button label come from
 * string resources; the button is handled by LogoutConfirmListener, and back closes the screen.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.util.AppContextHolder;
import com.baidu.commonx.base.app.BaseActivity;

public class PassTipsShowActivity extends BaseActivity { 
	private Button confirmButton;
	private String titleText = "温馨提示";
	private String contentText;
	private TextView contentView;
    private TextView titleView;
	private String confirmText;
	
    @Override
    protected int getLayoutId() {
        return R.layout.logout_alert_view;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.titleview);
        contentView = (TextView) findViewById(R.id.contentview);
        confirmButton = (Button) findViewById(R.id.confirmbutton);

        contentText = AppContextHolder.getString(R.string.logout_pass);
        confirmText = AppContextHolder.getString(R.string.confirm);

        // The title is a fixed string, whereas the message and button label are read from
        // resources.
        titleView.setText(titleText);
        contentView.setText(contentText);
        confirmButton.setText(confirmText);

        // The listener gets this activity, so it can act on the screen when the user confirms.
        confirmButton.setOnClickListener(new LogoutConfirmListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The screen is finished directly, and returning true keeps the superclass from
			// handling back as well.
			PassTipsShowActivity.this.finish();
			consumed = true;
		}
		else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}
}
