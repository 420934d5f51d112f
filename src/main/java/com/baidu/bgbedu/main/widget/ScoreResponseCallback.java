/*
 * Handles the score query for MineFragment. It parses the first result value as JSON and returns
 * early when status is missing. With code 0 and a data body, it stores and persists the score, and
 * when add_score is positive it gives the fragment a ScoreAddClickListener to replay the gain.
 * Code 2 forces a logout when the host is MainActivity. Other codes, bad JSON and network errors
 * change nothing.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.widget.net.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取宝点等信息
 */
class ScoreResponseCallback implements ResponseCallback {

    final MineFragment owner;

    ScoreResponseCallback(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(int i, Object... objects) {
        try {
            JSONObject object = new JSONObject("" + objects[0]);
            JSONObject statusObject = object.optJSONObject("status");
            // Without a status object there is no code to act on, so nothing is stored.
            if (statusObject == null) {
                return;
            }
            JSONObject bodyObject = object.optJSONObject("data");
            // Defaulting to -1 makes a missing code match neither the 0 branch nor the 2 branch.
            int statusCode = statusObject.optInt("code", -1);
            String statusMessage = statusObject.optString("msg", "请求失败");
            if (statusCode == 0 && bodyObject != null && bodyObject != JSONObject.NULL) {
                final int point = bodyObject.optInt("score");
                // The -1 default means an absent add_score installs no listener; 0 is skipped the
                // same way.
                final int add = bodyObject.optInt("add_score", -1);
                // The score is saved before the listener is set, so it is stored even when there
                // is no gain to show.
                owner.userData.score = "" + point;
                UserPrefs.saveScore("" + point);
                // For example, score 150 with add_score 10 passes (10, listener) to
                // setClickListener, and the listener animates 140 up by 10.
                if (add > 0) {
                    owner.setClickListener(add, new ScoreAddClickListener(this, point, add));
                }
            } else if (statusCode == 2) {
                // Code 2 forces a logout only when the host is MainActivity; otherwise it does
                // nothing.
                if (owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {
                    ((MainActivity) owner.getActivity()).forceLogout(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
