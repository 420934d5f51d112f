/*
 * A settings screen whose layout comes from getLayoutId; initViews binds a feedback toggle whose
 * state is read from FeedbackCheckedChangeListener.isEnabled, and a logout entry.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ToggleButton;

import com.baidu.bgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;

public class SettingActivity extends BaseActivity {

    private ToggleButton feedbackToggle;
    private View logoutView;

    /**
     * Opens this app's store page; if no app can handle market URIs the exception is caught and
     * nothing is shown.
     */
    public void rankBgb(View v) {
        try {
            String uri = "market://details?id=" + getPackageName();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares the share_text string as plain text through the system chooser.
     */
    public void shareBgb(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    public void aboutBgb(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        feedbackToggle = findViewById(R.id.as_togglebutton_feedback);
        logoutView = findViewById(R.id.as_textview_logout);
        feedbackToggle.setChecked(FeedbackCheckedChangeListener.isEnabled(this));
        feedbackToggle.setOnCheckedChangeListener(new FeedbackCheckedChangeListener(this));
        logoutView.setOnClickListener(new LogoutClickListener(this));
    }

}
