/*
 * Parameter bag filled from the page's JSON by reflection: fromJson walks every public field and
 * copies the value of the same key, converted by the field's type.
 */
package com.baidu.bgbedu.h5interface.model;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 页面发给 JsBridge 的一条命令的参数。url 为页面的回调函数名，callback 为回调 id。
 */
public class BridgeRequest {
    public String data;
    public String id;
    public String url;
    public String callback;
    public String args;
    public String extra;
    public String flag;
    public String actionType;
    /**
     * Stays "" rather than null when the JSON lacks the key.
     */
    public String feedbackType = "";
    public String feedbackExtra;
    public String actId;
    public String actName;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareLink;
    public int shareChannel;
    public boolean enabled;
    /**
     * Boxed, so an absent key leaves null, unlike enabled, which stays false.
     */
    public Boolean option;

    /**
     * 由页面传来的 JSON 生成，键为字段名；解析失败时字段保持默认值。
     */
    public static BridgeRequest fromJson(String json) {
        BridgeRequest request = new BridgeRequest();
        try {
            JSONObject obj = new JSONObject(json);
            for (Field field : BridgeRequest.class.getFields()) {
                String name = field.getName();
                if (!obj.has(name)) {
                    continue;
                }
                if (field.getType() == String.class) {
                    // optString turns a non-string value into its text, e.g. 5 becomes "5".
                    field.set(request, obj.optString(name));
                } else if (field.getType() == int.class) {
                    field.setInt(request, obj.optInt(name));
                } else {
                    // Every field that is neither String nor int lands here, which fits boolean
                    // and Boolean; optBoolean gives false for a non-boolean value.
                    field.set(request, Boolean.valueOf(obj.optBoolean(name)));
                }
            }
        } catch (Exception e) {
            // Bad JSON throws from the constructor above, so every field keeps its default.
            e.printStackTrace();
        }
        return request;
    }
}
