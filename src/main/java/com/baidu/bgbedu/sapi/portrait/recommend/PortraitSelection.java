package com.baidu.bgbedu.sapi.portrait.recommend;

/** A popular portrait the user picked: its series and its number in it. */
public class PortraitSelection {

    private final String series;
    private final int num;

    public PortraitSelection(String series, int num) {
        this.series = series;
        this.num = num;
    }

    public String getSeries() {
        return series;
    }

    public int getNum() {
        return num;
    }
}
