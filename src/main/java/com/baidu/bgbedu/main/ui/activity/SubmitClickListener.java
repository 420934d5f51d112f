/*
 * On submit, joins the labels of the checked preset options with commas and reads the trimmed
 * extra text, then refuses when both are empty. Otherwise it submits, shows a thanks toast, sets
 * result 1000 with the page's ids and finishes.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Sends the checked options and the extra text, then returns the page's ids to the caller.
 */
class SubmitClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;

    SubmitClickListener(DetailFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetailFeedbackActivity a = activity;
        StringBuilder text = new StringBuilder();
        append(text, a.option1Checked, a.question1);
        append(text, a.option2Checked, a.question2);
        append(text, a.option3Checked, a.question3);
        append(text, a.option4Checked, a.question4);
        append(text, a.option5Checked, a.question5);
        a.questionText = text.toString();
        a.questionExtra = a.questionEdit.getText().toString().trim();
        // Extra text of only whitespace counts as empty after the trim, so the toast shows and the
        // page stays open.
        if (a.questionText.isEmpty() && a.questionExtra.isEmpty()) {
            a.showToast("请选择或填写反馈内容", false);
            return;
        }
        a.submitFeedback();
        a.showToast("反馈成功，谢谢！", true);
        // MainActivity's result 30 reads these extras to tell the page.
        Intent intent = new Intent();
        intent.putExtra("knowlege_id", a.knowledgeId);
        intent.putExtra("feedbackpage", a.feedbackPage);
        intent.putExtra("feedback_other_id", a.otherQuestionId);
        a.setResult(1000, intent);
        a.finish();
    }

    private static void append(StringBuilder text, boolean checked, TextView option) {
        // A null option view is skipped even when its flag is set.
        if (checked && option != null) {
            // A comma goes before every label but the first: with options 1 and 3 checked, the
            // text becomes "label1,label3".
            text.append(text.length() == 0 ? "" : ",").append(option.getText());
        }
    }
}
