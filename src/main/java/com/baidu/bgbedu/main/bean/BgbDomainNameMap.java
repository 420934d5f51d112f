/*
 * Lazily created singleton that maps four full accounting exam names to their short display names
 * through a HashMap filled once in the private constructor. getMapValue looks up a full name and
 * returns the short one.
 */
package com.baidu.bgbedu.main.bean;

import java.util.HashMap;

public class BgbDomainNameMap {

    private static final String FULLCONYE = "会计从业资格考试";
    private static final String SHORTCONYE = "会计从业";
    private static final String FULLZHUKUAI = "注册会计师考试";
    private static final String SHORTZHUKUAI = "注会考试";
    private static final String FULLJUNIOR = "会计专业技术初级资格考试";
    private static final String SHORTJUNIOR = "初级会计";
    private static final String FULLMIDDLE = "会计专业技术中级资格考试";
    private static final String SHORTMIDDLE = "中级会计";
    
    private HashMap<String, String> mDomainMap;
    private static BgbDomainNameMap mInstance;
    
    public static BgbDomainNameMap getInstance(){
        if (mInstance == null){
            mInstance = new BgbDomainNameMap();
        }
        return mInstance;
    }
    
    private BgbDomainNameMap(){
        mDomainMap = new HashMap<String, String>();
        setDomainMap();
    }
    
    public String getMapValue(String key){
        if(mDomainMap != null){
            // Any key that is not one of the four full names, including null, yields null from
            // HashMap.get, not the empty string.
            return mDomainMap.get(key);
        }
        return "";
    }
    
    private void setDomainMap(){
        mDomainMap.put(FULLCONYE, SHORTCONYE);
        mDomainMap.put(FULLJUNIOR, SHORTJUNIOR);
        mDomainMap.put(FULLMIDDLE, SHORTMIDDLE);
        mDomainMap.put(FULLZHUKUAI, SHORTZHUKUAI);
    }
}
