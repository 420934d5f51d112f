package com.baidu.bgbedu.sapi;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * Base of the sapi screens with a title bar (layout_sapi_title_bar): back on the left, the title,
 * and a right button (the scanner's flash switch). The back and right clicks go to onBackClick and
 * onRightClicked.
 */
public class TitleActivity extends Activity {

    protected Button backButton;
    protected TextView titleView;
    protected Button flashButton;

    /** Finds the title bar; call after setContentView. */
    protected void initViews() {
        backButton = (Button) findViewById(R.id.sapi_title_left_btn);
        titleView = (TextView) findViewById(R.id.sapi_title_text);
        flashButton = (Button) findViewById(R.id.sapi_title_right_btn);
        backButton.setOnClickListener(new TitleClickListener(this));
        flashButton.setOnClickListener(new TitleClickListener(this));
    }

    /** Visibilities of the left and right buttons. */
    protected void setBtnVisibility(int left, int right) {
        backButton.setVisibility(left);
        flashButton.setVisibility(right);
    }

    protected void setTitleText(int resId) {
        titleView.setText(resId);
    }

    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    protected void onBackClick() {
    }

    protected void onRightClicked() {
    }
}
