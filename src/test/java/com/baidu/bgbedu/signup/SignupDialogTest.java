/*
 * Checks under Robolectric that SignupDialog.show puts the given text into sd_text and the given
 * hint into sd_input, and that pressing sd_submit hands the typed text to the callback's onSubmit
 * and closes the dialog. A SapiAccount session with uid 42 is set first and read back through
 * SignupHelper.getSignupInfo(null), so the helper must see the session set just before.
 */
package com.baidu.bgbedu.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.signup.dialog.SignupDialog;
import com.baidu.bgbedu.util.SignupHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-up dialog shows the page's text and the task hint, and hands the goal to its callback. */
@RunWith(RobolectricTestRunner.class)
public class SignupDialogTest {

    @Test
    public void showsTextAndSubmitRunsCallback() {
        SapiAccount account = new SapiAccount();
        account.uid = "42";
        SapiAccountManager.getInstance().setSession(account);
        assertEquals("42", SignupHelper.getSignupInfo(null).uid);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store a value the test reads after the
        // click; onCancel writes "cancel", so a cancel instead of a submit fails the final
        // equality.
        final String[] got = new String[1];
        SignupDialog dialog = SignupDialog.show(activity, new SignupDialog.Callback() {
            public void onSubmit(String content) {
                got[0] = content;
            }

            public void onCancel() {
                got[0] = "cancel";
            }
        }, "立下今天的目标", "例如我今天要完成数学第一章");
        assertEquals("立下今天的目标", ((TextView) dialog.findViewById(R.id.sd_text)).getText().toString());
        EditText input = (EditText) dialog.findViewById(R.id.sd_input);
        assertEquals("例如我今天要完成数学第一章", input.getHint().toString());
        input.setText("做完5套题");
        // The assertions right after the click run without idling the looper, so submit must call
        // back and dismiss during the click itself.
        dialog.findViewById(R.id.sd_submit).performClick();
        assertEquals("做完5套题", got[0]);
        assertFalse(dialog.isShowing());
    }
}
