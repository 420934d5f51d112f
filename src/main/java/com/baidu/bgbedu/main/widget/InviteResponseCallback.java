/*
 * Handles the invite-code response for MineFragment. The first result value is parsed as JSON, and
 * status.code chooses the path: 0 marks the invitation as used, refreshes the entry, toasts the
 * bonus, animates the score and saves it; 2 forces a logout; any other code shows status.msg
 * through InviteErrorTask. UI work goes through AppHelper.post, and the loading view is hidden on
 * every path, including errors and bad JSON.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.widget.net.callback.ResponseCallback;
import com.baidu.bgbedu.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码接口回调
 */
class InviteResponseCallback implements ResponseCallback {

    final MineFragment owner;

    InviteResponseCallback(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void onError(int i, String s) {
        // The toast is queued, while the loading view is hidden directly from this callback.
        AppHelper.post(new InviteMessageToastTask(this, s));
        owner.hideLoadingView();
    }

    @Override
    public void onSuccess(int i, Object... objects) {
        String result = "" + objects[0];
        try {
            JSONObject object = new JSONObject(result);
            JSONObject body = object.optJSONObject("data");
            // getJSONObject throws when status is missing; the catch below then falls through to
            // hideLoadingView.
            JSONObject status = object.getJSONObject("status");
            int code = status.optInt("code");
            String msg = status.optString("msg");
            // The invitation flag is cleared and persisted even when the data body is absent.
            if (code == 0) {
                owner.userData.showInvitation = false;
                UserPrefs.saveShowInvitation(owner.userData.showInvitation);
                AppHelper.post(new InviteRefreshTask(this));
                if (body != null && JSONObject.NULL != body) {
                    // The animation starts from the old total. For example, with score 120 and
                    // add_score 20, the count animates from 100 by 20 and 120 is saved.
                    int point = body.optInt("score");
                    int add = body.optInt("add_score");
                    AppHelper.post(new InviteSuccessToastTask(this, add));
                    // The toast is queued through AppHelper.post, while the count animation is
                    // started directly here.
                    owner.animateNumber(point - add, add);

                    // 更新宝点数量
                    owner.userData.score = "" + point;
                    UserPrefs.saveScore("" + point);
                }
            } else if (code == 2) {
                if (owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {
                    ((MainActivity) owner.getActivity()).forceLogout(true);
                }
            } else {
                AppHelper.post(new InviteErrorTask(this, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after every branch and after a JSONException, so the loading view never stays up.
        owner.hideLoadingView();
    }
}
