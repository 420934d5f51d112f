/*
 * Runs a feedback screen in one of two modes, chosen by the "feedbackpage" extra: a general page
 * or a knowledge-point page that also shows the point's text. onCreate reads the extras, calls
 * super.onCreate, picks the type list, then attaches the spinner adapter and the submit and back
 * listeners. submitFeedback sends the user id, type, optional contact, content and knowledge id as
 * URL-encoded query parameters of one POST request. While resumed, the activity listens on
 * EventBus for logout events and shows a one-button dialog if it is in the foreground.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.main.config.FeedbackConfig;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.base.net.http.HttpConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

public class FeebackActivity extends BaseActivity {

    /**
     * Spinner labels, filled by initFeedbackData from one of two FeedbackConfig arrays.
     */
    private String[] typeNames;
    private boolean isFeedbackPage;
    private TextView knowledgeTextView;
    private String knowledgeText = "";
    private Button submitButton;
    private Spinner questionSpinner;
    private ImageView backImage;

    /**
     * Sent as the "type" query parameter; it starts at "0" until something else assigns it.
     */
    String feedbackType = "0";

    String contactInfo;
    String feedbackContent;

    int pageType;

    private HttpRequester httpRequest = new HttpRequester();

    EditText questionEdit;
    EditText contactEdit;

    /**
     * Both ids are replaced in onCreate by Bundle.getString, which returns null for a missing key;
     * encodeParam then sends the text "null".
     */
    private String userId = "0";
    private String knowledgeId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle = intent.getExtras();

        // isFeedbackPage is set before super.onCreate because getLayoutId and initViews read it to
        // choose the layout and whether the knowledge text view exists.
        isFeedbackPage = bundle.getBoolean("feedbackpage");
        userId = bundle.getString("knowlege_user_id");
        knowledgeId = bundle.getString("knowlege_id");

        if (!isFeedbackPage) {
            knowledgeText = bundle.getString("knowlegeText");
            StatUtils.logEventWithLabel("ShowFeedBack", "显示知识点反馈入口");
        } else {
            StatUtils.logEventWithLabel("MineFeedBackSuccess", "我tab反馈成功");
        }
        // Android requires window features to be requested before content is added, so this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initFeedbackData();

        // typeNames must already be set by initFeedbackData, so that call has to come first.
        ArrayAdapter<String> typeAdapter = new FeedbackTypeAdapter(this, this, R.layout.spinner_style, typeNames);
        //设置下拉列表的风格
        typeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        questionSpinner.setAdapter(typeAdapter);
        questionSpinner.setOnItemSelectedListener(new FeedbackTypeSelectListener(this));
        questionSpinner.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(new FeedbackSubmitListener(this));

        backImage.setOnClickListener(new FeedbackBackListener2(this));

        if (!isFeedbackPage)
            knowledgeTextView.setText(knowledgeText);

    }

    public void initFeedbackData() {

        // Both start empty, so submitFeedback can call isEmpty on contactInfo without a null
        // check.
        contactInfo = feedbackContent = "";

        // page identifier: 11 for the knowledge point page, 21 for the mine page
        if (!isFeedbackPage) {
            pageType = 11;
            typeNames = FeedbackConfig.knowledgeTypes;
        } else {
            pageType = 21;
            typeNames = FeedbackConfig.mineTypes;
        }

    }

    public void showToast(String text, Boolean isRight) {

        Toast curToast = Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT);
        curToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

        LinearLayout toastView = (LinearLayout) curToast.getView();
        ImageView imageView = new ImageView(this.getApplicationContext());
        imageView.setPadding(20, 20, 20, 10);

        if (isRight == true) {
            imageView.setImageResource(R.drawable.righttoasticon);
        } else {
            imageView.setImageResource(R.drawable.wrongtoasticon);
        }

        // Index 0 puts the icon above the toast's own text. Text toasts have no view from
        // Android 11 on; they show the text alone.
        if (toastView != null)
            toastView.addView(imageView, 0);
        curToast.show();

    }

    public void submitFeedback() {

        // URLEncoder encodes in form style: a user id "a b" becomes "a+b", and "&" becomes "%26",
        // so values cannot break the query string.
        String url = "http://feedback.example/api/feedback" + "?user_id=" + encodeParam(userId) + "&type=" + encodeParam(feedbackType);
        // An empty contact leaves the parameter out entirely rather than sending "contact=".
        if (!contactInfo.isEmpty())
            url += "&contact=" + encodeParam(contactInfo);
        url += "&content=" + encodeParam(feedbackContent);
        url += "&knowledge_id=" + encodeParam(knowledgeId);
        if (httpRequest == null)
            httpRequest = new HttpRequester();

        // All data travels in the query string; the null arguments pass no separate body or extra
        // options.
        httpRequest.request(HttpConfig.Method.POST, url, null, null);
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null value into the four letters "null" rather than throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch returns an empty value only in theory.
            return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen at once, and returning true stops the superclass from
            // handling the key too.
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected int getLayoutId() {
        return isFeedbackPage ? R.layout.feedback_page_layout : R.layout.knowledge_feedback_page_layout;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.questionbuttton);
        questionSpinner = (Spinner) findViewById(R.id.questionspinner);
        questionEdit = (EditText) findViewById(R.id.questionedit);
        contactEdit = (EditText) findViewById(R.id.contacttextview);

        backImage = (ImageView) findViewById(R.id.backimage);

        // Only the knowledge layout has this view; on the general page the field stays null, and
        // onCreate skips setting its text.
        if (!isFeedbackPage)
            knowledgeTextView = (TextView) findViewById(R.id.feedbackknowledgetext);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
        // Unregistering here pairs with the registration in onResume, so logout events reach this
        // activity only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.resumePage(this);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls methods with this name on the main thread, so the dialog can be built
     * directly.
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
        if (isForeground()) {
            new AskDialog(this).postOneButtonDialog(AppHelper.getString(R.string.logout_pass),
                    AppHelper.getString(R.string.confirm), null);
        }
    }
}
