/*
 * Learn tab: an H5WebFragment whose page, set in the constructor, is learn.html under
 * TabConfig.H5_HOST.
 */
package com.baidu.bgbedu.main.ui.fragment;

import com.baidu.bgbedu.config.url.TabConfig;
import com.baidu.bgbedu.main.widget.H5WebFragment;

/**
 * 学习标签页：课程学习的 H5 页面
 */
public class LearnFragment extends H5WebFragment {

    public LearnFragment() {
        setUrl(TabConfig.H5_HOST + "/bgb/learn.html");
    }
}
