package com.baidu.wallet.core.beans;

import android.content.Context;

import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Stand-in for the wallet SDK's request bean. A bean that runs sends its own URL and parameters
 * through the common library's HTTP client; the wallet's server is not here (its host is the
 * server stand-in, which serves no wallet path), so the callback hears the failure that comes back.
 * Method 0, the default that the withdrawal with its password keeps, posts the parameters; 1 sends
 * them in the query.
 */
public abstract class BaseBean {

    protected Context mContext;
    private IBeanResponseCallback callback;

    public BaseBean(Context context) {
        mContext = context;
    }

    public abstract int getBeanId();

    public void execBean() {
        execBean(null);
    }

    /** The wallet's answer types hold nothing here, so an answer is not parsed into responseClass. */
    public void execBean(Class responseClass) {
        RequestParams params = new RequestParams();
        List list = generateRequestParam();
        if (list != null) {
            for (Object param : list) {
                params.add(((NameValuePair) param).getName(), ((NameValuePair) param).getValue());
            }
        }
        HttpConfig.Method method = getHttpMethod() == 1 ? HttpConfig.Method.GET : HttpConfig.Method.POST;
        new HttpRequester().request(method, getUrl(), params, new BeanAnswerListener(this));
    }

    public List generateRequestParam() {
        return null;
    }

    public int getHttpMethod() {
        return 0;
    }

    public String getUrl() {
        return null;
    }

    public String getEncode() {
        return "utf-8";
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.callback = callback;
    }

    /** Hands the server's answer to the bean's callback: a failure, or an answer not read here. */
    static class BeanAnswerListener implements HttpRequester.ResponseListener {
        final BaseBean bean;

        BeanAnswerListener(BaseBean bean) {
            this.bean = bean;
        }

        @Override
        public void onResponse(String body) {
            answer("wallet answer not read here");
        }

        @Override
        public void onError(HttpException error) {
            answer(error.getMessage());
        }

        private void answer(String message) {
            if (bean.callback != null) {
                bean.callback.onBeanExecFailure(bean.getBeanId(), -1, message);
            }
        }
    }
}
