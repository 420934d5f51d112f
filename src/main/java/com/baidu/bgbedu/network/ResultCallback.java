package com.baidu.bgbedu.network;

/**
 * Hears the result of a request task: a status code and the data, or the error.
 */
public interface ResultCallback {

    void onSuccess(int statusCode, Object obj);

    void onFailure(int statusCode, Object obj);
}
