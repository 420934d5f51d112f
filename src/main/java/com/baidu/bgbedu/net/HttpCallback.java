package com.baidu.bgbedu.net;

import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.response.Response;

/**
 * Hears the answer of an HttpRequest on the main thread: the body of a 2xx answer, or the error.
 */
public abstract class HttpCallback implements HttpRequester.ResponseListener {

    public abstract void onSuccess(Response<String> response);

    public abstract void onFailure(HttpError error, String message);

    @Override
    public void onResponse(String body) {
        onSuccess(new Response<String>(body));
    }

    @Override
    public void onError(HttpException error) {
        onFailure(new HttpError(error), error.getMessage());
    }
}
