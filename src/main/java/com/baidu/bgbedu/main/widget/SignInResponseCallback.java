/*
 * Handles the check-in answer for MineFragment. It parses the body, updates userData and UserPrefs
 * on success, logs out on code 2 and shows a toast otherwise. Every path, errors included, ends by
 * hiding the fragment's loading view.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.widget.net.callback.ResponseCallback;
import com.baidu.bgbedu.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到接口回调: success marks the user signed and stores the new score and sign count; other codes
 * toast the server message, code 2 reports the expired login.
 */
class SignInResponseCallback implements ResponseCallback {

    final MineFragment fragment;

    SignInResponseCallback(MineFragment x0) {
        fragment = x0;
    }

    @Override
    public void onError(int i, String s) {
        // The client's error text is shown as a toast through AppHelper.post.
        AppHelper.post(new ToastTask(this, s));
        fragment.hideLoadingView();
    }

    @Override
    public void onSuccess(int i, Object... objects) {
        try {
            // Concatenating with "" turns any body object into a string; a null body becomes
            // "null", which fails to parse and lands in the catch.
            JSONObject object = new JSONObject("" + objects[0]);
            JSONObject status = object.getJSONObject("status");
            JSONObject body = object.optJSONObject("data");
            // A missing code reads as -1; that case, like a code of 0 with no data object, falls
            // to the toast branch.
            int code = status.optInt("code", -1);
            if (code == 0 && body != null) {
                int point = body.optInt("score");
                int add = body.optInt("add_score");
                fragment.userData.isSigned = true;
                fragment.userData.score = "" + point;
                fragment.userData.signNum = body.optString("sign_num");
                UserPrefs.saveUserIsSigned(true);
                UserPrefs.saveScore(fragment.userData.score);
                UserPrefs.saveSignNum(fragment.userData.signNum);
                fragment.updateUserInfo();
                // animateNumber gets the score before the bonus and the bonus itself: score 120
                // with add_score 5 passes 115 and 5.
                fragment.animateNumber(point - add, add);
            } else if (code == 2) {
                // Code 2 logs out only when the fragment is attached to a MainActivity; otherwise
                // nothing happens except hiding the loading view.
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).forceLogout(true);
                }
            } else {
                AppHelper.post(new SignExpiredToastTask(this, status.optString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This also runs after a JSON error, since the catch only prints the trace.
        fragment.hideLoadingView();
    }
}
