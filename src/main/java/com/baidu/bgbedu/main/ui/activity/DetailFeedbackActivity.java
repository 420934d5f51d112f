/*
 * Shows a feedback form whose title and question texts depend on the "feedbackpage" extra (30 to
 * 33). onCreate reads the extras before super.onCreate, then wires listeners onto views that
 * initViews has found and may have nulled. submitFeedback joins questionText and questionExtra,
 * optionally prefixes the question id from the caller, and POSTs everything as URL query
 * parameters. The back key returns result code 1000 and closes the page. Between onResume and
 * onPause the activity listens for LogoutEvent on EventBus.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.main.config.FeedbackConfig;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.commonx.base.HttpRequestUtil;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.base.network.request.HttpConfig;

import de.greenrobot.event.EventBus;

/**
 * 反馈的详细展示界面（弹层）
 */
public class DetailFeedbackActivity extends BaseActivity {

    private Button submitButton;
    EditText questionEdit;
    private ImageView backImage;
    private TextView knowledgeText;
    //拿到选择的问题的值
    Boolean option1Checked = false;
    Boolean option2Checked = false;
    Boolean option3Checked = false;
    Boolean option4Checked = false;
    Boolean option5Checked = false;
    TextView question1, question2, question3, question4, question5;
    private String feedbackType = "0";
    int feedbackPage;
    /**
     * 网络请求
     */
    private HttpRequestUtil httpRequest = new HttpRequestUtil();
    //知识树的id
    String knowledgeId = "0";
    /**
     * 用户id
     */
    private String userId = "0";

    /**
     * 从试题列表里传递过来的其他问题反馈id
     */
    String otherQuestionId ="";
    String questionText ="";
    String questionExtra ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle = intent.getExtras();
        // Extras must be present: getExtras() can return null, and getInt gives 0 for a missing
        // key, which matches no layout case in initViews.
        feedbackPage = bundle.getInt("feedbackpage");//判断是笔记的反馈还是知识树的反馈
        // The feedback type sent to the server is the page number as text, for example "31".
        this.feedbackType = String.valueOf(feedbackPage);
        // getString returns null for a missing key, which replaces the "0" defaults and is sent as
        // the text "null".
        userId = bundle.getString("knowlege_user_id");
        knowledgeId = bundle.getString("knowlege_id");
        //接受传递过来的值
        this.otherQuestionId = bundle.getString("feedback_other_id", "");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // These views are assigned by initViews; question4 and question5 are null-checked because
        // initViews clears them for layouts that hide them.
        submitButton.setOnClickListener(new SubmitClickListener(this));
        backImage.setOnClickListener(new FeedbackBackListener(this));
        question1.setOnClickListener(new Question1ClickListener(this));
        question2.setOnClickListener(new Question2ClickListener(this));
        question3.setOnClickListener(new Question3ClickListener(this));
        if (question4 != null) {
            question4.setOnClickListener(new Question4ClickListener(this));
        }
        if (question5 != null) {
            question5.setOnClickListener(new Question5ClickListener(this));
        }
    }

    /**
     * 展示toast
     *
     * @param pMessage 提示文字
     * @param pFlag    是否显示正确图标
     */
    public void showToast(String pMessage, Boolean pFlag) {
        final Toast toast = Toast.makeText(
                getApplicationContext(), pMessage, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout)toast.getView();
        ImageView imageCodeProject = new ImageView(getApplicationContext());
        // The padding places the icon above the message with a slightly smaller gap below it.
        imageCodeProject.setPadding(20, 20, 20, 10);
        if (pFlag) {
            imageCodeProject.setImageResource(R.drawable.righttoasticon);
        } else {
            imageCodeProject.setImageResource(R.drawable.wrongtoasticon);
        }
        // The icon is inserted at index 0 so it comes before the message text. Text toasts have
        // no view from Android 11 on; they show the text alone.
        if (toastView != null) {
            toastView.addView(imageCodeProject, 0);
        }
        toast.show();
    }

    /**
     * button提交反馈信息
     */
    public void submitFeedback() {
        // userId, feedbackType and knowledgeId are appended without encoding; only the content
        // part is passed through Uri.encode.
        String detailWord = "http://feedback.example/api/feedback?user_id=" + userId + "&type=";
        detailWord += this.feedbackType;
        //合并选择的问题和补充内容
        String content = this.questionText;
        // Example: questionText "A" and questionExtra "B" give "A_B". If questionText is empty,
        // only "B" is used, and two empty parts send an empty content.
        if(content.isEmpty()){
            content = this.questionExtra;
        }else{
            if(!this.questionExtra.isEmpty()){
                content = content+"_"+ this.questionExtra;
            }
        }

        //如果otherQuestionId的值是空，就是之前的解析，不为空就拼接试题id
        if(this.otherQuestionId.isEmpty()){
            detailWord += "&content="+Uri.encode(content);
        }else{
            // With otherQuestionId "12", the encoded content becomes "试题Id:12|A_B".
            detailWord += "&content="+Uri.encode("试题Id:"+this.otherQuestionId
                    + "|"+content);
        }
        detailWord += "&knowledge_id=" + knowledgeId;

        if (httpRequest == null) {
            httpRequest = new HttpRequestUtil();
        }

        // All data is in the URL, so the POST has no body, and the response is not handled here.
        httpRequest.request(HttpConfig.Method.POST, detailWord, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back returns result code 1000 with the "detail feedback" extra and closes the page;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键返回结果并关闭页面
            Intent intent = new Intent();
            intent.putExtra("detail feedback", "back");
            setResult(1000, intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fuceng_feedback_layout;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.questionbuttton);
        questionEdit = (EditText) findViewById(R.id.questionedit);
        backImage = (ImageView) findViewById(R.id.backimage);
        knowledgeText = (TextView) findViewById(R.id.knowledgetext);

        question1 = (TextView) findViewById(R.id.question1);
        question2 = (TextView) findViewById(R.id.question2);
        question3 = (TextView) findViewById(R.id.question3);
        question4 = (TextView) findViewById(R.id.question4);
        question5 = (TextView) findViewById(R.id.question5);

        // Pages 30 to 33 index TITLES at feedbackPage - 30, so page 31 uses TITLES[1]. Page 30
        // uses four questions, 32 uses five and 33 uses three, so each QUESTIONS array needs at
        // least that many entries. Any other page value keeps the layout's own texts.
        if (feedbackPage == 30) {
            knowledgeText.setText(FeedbackConfig.TITLES[feedbackPage - 30]);
            question1.setText(FeedbackConfig.QUESTIONS_30[0]);
            question2.setText(FeedbackConfig.QUESTIONS_30[1]);
            question3.setText(FeedbackConfig.QUESTIONS_30[2]);
            question4.setText(FeedbackConfig.QUESTIONS_30[3]);
            question5.setVisibility(View.GONE);
            // Clearing the field makes onCreate skip attaching a listener to the hidden question.
            question5 = null;
        } else if (feedbackPage == 31) {
            knowledgeText.setText(FeedbackConfig.TITLES[feedbackPage - 30]);
            question1.setText(FeedbackConfig.QUESTIONS_31[0]);
            question2.setText(FeedbackConfig.QUESTIONS_31[1]);
            question3.setText(FeedbackConfig.QUESTIONS_31[2]);
            question4.setText(FeedbackConfig.QUESTIONS_31[3]);
            question5.setVisibility(View.GONE);
            question5 = null;
        } else if (feedbackPage == 32) {
            knowledgeText.setText(FeedbackConfig.TITLES[feedbackPage - 30]);
            question1.setText(FeedbackConfig.QUESTIONS_32[0]);
            question2.setText(FeedbackConfig.QUESTIONS_32[1]);
            question3.setText(FeedbackConfig.QUESTIONS_32[2]);
            question4.setText(FeedbackConfig.QUESTIONS_32[3]);
            question5.setText(FeedbackConfig.QUESTIONS_32[4]);
        } else if (feedbackPage == 33) {
            knowledgeText.setText(FeedbackConfig.TITLES[feedbackPage - 30]);
            question1.setText(FeedbackConfig.QUESTIONS_33[0]);
            question2.setText(FeedbackConfig.QUESTIONS_33[1]);
            question3.setText(FeedbackConfig.QUESTIONS_33[2]);
            question4.setVisibility(View.GONE);
            question4 = null;
            question5.setVisibility(View.GONE);
            question5 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.resumePage(this);
        // Statistics and EventBus registration start and stop together with onPause, so logout
        // events arrive only while this page is showing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LogoutEvent event) {
        if (isTopActivity()) {//只有当前是顶部的才会执行
            AskDialog confirmDialogWithForce = new AskDialog(this);
            confirmDialogWithForce.postOneButtonDialog(AppHelper.getString(R.string.logout_pass), AppHelper.getString(R.string.confirm), null);
        }
    }
}
