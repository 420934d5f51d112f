package com.baidu.home.datamodel;

/** Stand-in for the wallet SDK's answer on new content. */
public class CheckNewResponse {
}
