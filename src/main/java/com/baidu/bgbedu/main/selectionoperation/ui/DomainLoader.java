/*
 * Requests the domain list from the domains address and passes the body's "data" array to
 * DomainActivity.parseDomains. If the request or the parsing throws, parseDomains receives null
 * instead.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.http.HttpHelper;
import com.baidu.commonx.base.net.RequestParams;

import org.json.JSONObject;

/**
 * 从服务器加载职业列表，失败时交给 parseDomains(null) 显示错误界面。
 */
class DomainLoader implements Runnable {
    final DomainActivity owner;

    DomainLoader(DomainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String body = new HttpHelper("DomainLoader").request(AppConfig.getDomainsUrl(), new RequestParams());
            // optJSONArray also gives null when "data" is absent or is not an array, so a
            // successful request can still pass null.
            owner.parseDomains(new JSONObject(body).optJSONArray("data"));
        } catch (Exception e) {
            owner.parseDomains(null);
        }
    }
}
