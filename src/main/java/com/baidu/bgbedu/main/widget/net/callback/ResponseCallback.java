package com.baidu.bgbedu.main.widget.net.callback;

/**
 * Hears the answer of a MineApiClient request; type is the request's type.
 */
public interface ResponseCallback {

    void onError(int type, String message);

    /** objects[0] is the answer's body. */
    void onSuccess(int type, Object... objects);
}
