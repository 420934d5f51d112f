/*
 * Shows a username form whose submit listener calls submit. Submit disables the button, hides any
 * earlier error and sends the entered name, with the session's bduss, to the account service. The
 * answer goes to FillUnameCallback, which is given this activity so it can reach setLoading and
 * showError.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Sets the username of the signed-in account; RESULT_OK once it is set.
 */
public class FillUnameActivity extends Activity {

    /**
     * Package-private, unlike the other views, so classes in this package can read it.
     */
    EditText usernameInput;
    private Button submitBtn;
    private TextView errorText;

    final void submit() {
        setLoading(true);
        showError(false, 0);
        SapiAccountManager.getInstance().getAccountService().fillUsername(new FillUnameCallback(this),
                SapiAccountManager.getInstance().getSession("bduss"), usernameInput.getText().toString());
    }

    /** The form can't be sent again while a request runs. */
    final void setLoading(boolean loading) {
        submitBtn.setEnabled(!loading);
    }

    /**
     * msgRes is a string resource id and is read only when show is true, so 0 is fine when hiding.
     */
    final void showError(boolean show, int msgRes) {
        errorText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            errorText.setText(msgRes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_fill_uname);
        usernameInput = (EditText) findViewById(R.id.sapi_fill_uname_input);
        errorText = (TextView) findViewById(R.id.sapi_fill_uname_error);
        submitBtn = (Button) findViewById(R.id.sapi_fill_uname_submit);
        submitBtn.setOnClickListener(new FillUnameSubmitClickListener(this));
    }
}
