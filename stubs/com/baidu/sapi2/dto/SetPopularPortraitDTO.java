package com.baidu.sapi2.dto;

/** Stand-in for the sign-in SDK's request that sets a popular portrait. */
public class SetPopularPortraitDTO {
    public String bduss;
    public String series;
    public int num;
}
