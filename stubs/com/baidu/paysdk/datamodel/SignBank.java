package com.baidu.paysdk.datamodel;

/** Stand-in for the payment SDK's bank of a sign channel. */
public class SignBank {
    public String bank_code;
}
