package com.baidu.cloudsdk;

/** Stand-in for the share SDK's error. */
public class BaiduException extends Exception {
    public BaiduException(String message) {
        super(message);
    }
}
