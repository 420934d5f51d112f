package com.baidu.home.ui.widget;

/** Stand-in for the wallet SDK's banner pager: its page selection callback. */
public class FocusImageViewGroup {

    /** Called with the selected page and the page count. */
    public interface OnItemSelectedListener {
        void onItemSelected(int selection, int count);
    }
}
