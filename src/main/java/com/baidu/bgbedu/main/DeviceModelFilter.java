/*
 * Lazily created singleton that hands out one shared list of excluded device model names, filled
 * by DeviceModelList from the two strings below.
 */
package com.baidu.bgbedu.main;

import java.util.List;

public class DeviceModelFilter
{
    static String huaweiModel = "HUAWEI P7-L00";
    
    static String vivoModel = "vivo x5l";
    
    /**
     * Declared after the two model strings because static fields initialize in text order; placed
     * above them, the list constructor would read nulls.
     */
    private static List<String> excludedModels = new DeviceModelList();
    
    private static DeviceModelFilter instance;
    
    public static DeviceModelFilter getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceModelFilter();
        }
        return instance;
    }
    
    public List<String> getExcludedModels()
    {
        return excludedModels;
    }
}
