package com.baidu.bgbedu.main.ui.activity;

import android.view.View;

/**
 * Sends the feedback and closes the form; with no text it only shows a toast.
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeebackActivity activity;

    FeedbackSubmitListener(FeebackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.feedbackContent = activity.questionEdit.getText().toString().trim();
        activity.contactInfo = activity.contactEdit.getText().toString().trim();
        if (activity.feedbackContent.isEmpty()) {
            activity.showToast("请填写反馈内容", false);
            return;
        }
        activity.submitFeedback();
        activity.showToast("反馈成功，谢谢！", true);
        activity.finish();
    }
}
