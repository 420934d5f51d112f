/*
 * Builds FeebackActivity and DetailFeedbackActivity from bundles of extras and checks what they
 * post to FeedbackEndpoints, read through its static feedbacks collection of field maps. The
 * @Before step starts AppServer and empties that collection, so awaitFeedback's first entry is the
 * post made by the current test. Sending happens in the background, so each test checks the screen
 * right after the click and polls for the post afterwards.
 */
package com.baidu.bgbedu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.config.FeedbackConfig;

import example.server.AppServer;
import example.server.FeedbackEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The feedback form and the report overlay, started by the intents MainActivity builds. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void startServer() throws Exception {
        AppServer.start();
        FeedbackEndpoints.feedbacks.clear();
    }

    @Test
    public void knowledgeFormPostsTypeTextAndContact() throws Exception {
        Bundle extras = new Bundle();
        // A boolean feedbackpage of false selects the knowledge form, which shows knowlegeText;
        // true, in the next test, selects the general form, which has no such view.
        extras.putBoolean("feedbackpage", false);
        extras.putString("knowlege_user_id", "7");
        extras.putString("knowlege_id", "k1");
        extras.putString("knowlegeText", "勾股定理");
        FeebackActivity activity = Robolectric.buildActivity(FeebackActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals("勾股定理", ((android.widget.TextView) activity.findViewById(R.id.feedbackknowledgetext)).getText().toString());
        // Spinner position 1 is sent as type "1"; idling the main looper delivers the selection
        // callback before the form is filled in.
        activity.<android.widget.Spinner>findViewById(R.id.questionspinner).setSelection(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        activity.questionEdit.setText("答案写错了");
        activity.contactEdit.setText("a@b.example");
        activity.findViewById(R.id.questionbuttton).performClick();
        // A valid submit finishes the screen at once, and the post is awaited afterwards.
        assertTrue(activity.isFinishing());
        Map<String, String> sent = awaitFeedback();
        assertEquals("7", sent.get("user_id"));
        assertEquals("1", sent.get("type"));
        assertEquals("答案写错了", sent.get("content"));
        assertEquals("a@b.example", sent.get("contact"));
        assertEquals("k1", sent.get("knowledge_id"));
    }

    @Test
    public void emptyTextShowsToastAndSendsNothing() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("feedbackpage", true);
        FeebackActivity activity = Robolectric.buildActivity(FeebackActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals(null, activity.findViewById(R.id.feedbackknowledgetext));
        activity.contactEdit.setText("a@b.example");
        activity.findViewById(R.id.questionbuttton).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The short wait gives a stray post time to arrive, so the empty check means something.
        Thread.sleep(300);
        assertTrue(FeedbackEndpoints.feedbacks.isEmpty());
    }

    @Test
    public void detailFeedbackSendsCheckedOptionsAndReturns1000() throws Exception {
        Bundle extras = new Bundle();
        // An int feedbackpage selects the detail page: for 32, the title is TITLES[2] and the
        // options come from QUESTIONS_32.
        extras.putInt("feedbackpage", 32);
        extras.putString("knowlege_user_id", "7");
        extras.putString("knowlege_id", "k2");
        // With feedback_other_id present, even as an empty string, the content sent is the checked
        // options joined by "," and then "_" and the typed text; options 1 and 3 give
        // QUESTIONS_32[0] + "," + QUESTIONS_32[2] + "_第3题". The next test omits the key and sends
        // the text alone.
        extras.putString("feedback_other_id", "");
        DetailFeedbackActivity activity = Robolectric.buildActivity(DetailFeedbackActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals(FeedbackConfig.TITLES[2], ((android.widget.TextView) activity.findViewById(R.id.knowledgetext)).getText().toString());
        assertEquals(FeedbackConfig.QUESTIONS_32[4], activity.question5.getText().toString());
        activity.question1.performClick();
        activity.question3.performClick();
        activity.questionEdit.setText("第3题");
        activity.findViewById(R.id.questionbuttton).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        // Submitting returns result code 1000 and echoes the knowledge id and page number in the
        // result intent.
        assertEquals(1000, shadow.getResultCode());
        assertEquals("k2", shadow.getResultIntent().getStringExtra("knowlege_id"));
        assertEquals(32, shadow.getResultIntent().getIntExtra("feedbackpage", 0));
        Map<String, String> sent = awaitFeedback();
        assertEquals("32", sent.get("type"));
        assertEquals(FeedbackConfig.QUESTIONS_32[0] + "," + FeedbackConfig.QUESTIONS_32[2] + "_第3题", sent.get("content"));
    }

    @Test
    public void detailFeedbackWithoutOtherIdSendsTheWholeText() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("feedbackpage", 30);
        extras.putString("knowlege_user_id", "7");
        extras.putString("knowlege_id", "k3");
        DetailFeedbackActivity activity = Robolectric.buildActivity(DetailFeedbackActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // The "&" and "%" characters check that the content reaches the server unchanged.
        activity.questionEdit.setText("第2步 A&B 错了 100%");
        activity.findViewById(R.id.questionbuttton).performClick();
        Map<String, String> sent = awaitFeedback();
        assertEquals("第2步 A&B 错了 100%", sent.get("content"));
        assertEquals("k3", sent.get("knowledge_id"));
    }

    @Test
    public void page33ShowsThreeOptionsAndBackReturns1000() {
        Bundle extras = new Bundle();
        extras.putInt("feedbackpage", 33);
        DetailFeedbackActivity activity = Robolectric.buildActivity(DetailFeedbackActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // Page 33 has three options, so question4 and question5 are GONE; back still returns 1000
        // and finishes.
        assertEquals(FeedbackConfig.QUESTIONS_33[2], activity.question3.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.question4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.question5).getVisibility());
        activity.findViewById(R.id.backimage).performClick();
        assertEquals(1000, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls up to 600 times, 50 ms apart (about 30 s), and then reads the first entry whether or
     * not one arrived; a timeout therefore surfaces in the read or in the caller's asserts.
     */
    static Map<String, String> awaitFeedback() throws InterruptedException {
        for (int i = 0; i < 600 && FeedbackEndpoints.feedbacks.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return FeedbackEndpoints.feedbacks.get(0);
    }
}
