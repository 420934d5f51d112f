package com.baidu.bgbedu.widget.sapi;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * Base of the account screens with a title bar (layout_sapi_title_bar): a back button on the
 * left, the title, and a button on the right.
 */
public class TitleActivity extends Activity {

    protected Button leftBtn;
    protected TextView titleText;
    protected Button rightBtn;

    /** Finds the title bar; call after setContentView. */
    protected void setupViews() {
        leftBtn = (Button) findViewById(R.id.sapi_title_left_btn);
        titleText = (TextView) findViewById(R.id.sapi_title_text);
        rightBtn = (Button) findViewById(R.id.sapi_title_right_btn);
        leftBtn.setOnClickListener(new TitleLeftClickListener(this));
    }

    /** Visibilities (View.VISIBLE, INVISIBLE or GONE) of the left and right buttons. */
    protected void setBtnVisibility(int left, int right) {
        leftBtn.setVisibility(left);
        rightBtn.setVisibility(right);
    }

    protected void setTitleText(int resId) {
        titleText.setText(resId);
    }

    protected void onLeftBtnClick() {
    }
}
