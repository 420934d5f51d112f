package com.baidu.bgbedu.http;

import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.response.HttpResponse;

/**
 * Hears the answer of an HttpRequest2 on the main thread: the body of a 2xx answer, or the error.
 */
public abstract class HttpCallback implements HttpRequester.ResponseListener {

    public abstract void onSuccess(HttpResponse<String> response);

    public abstract void onFailure(RequestError error, String message);

    @Override
    public void onResponse(String body) {
        onSuccess(new HttpResponse<String>(body));
    }

    @Override
    public void onError(HttpException error) {
        onFailure(new RequestError(error), error.getMessage());
    }
}
