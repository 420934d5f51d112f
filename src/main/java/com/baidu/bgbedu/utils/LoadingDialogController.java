package com.baidu.bgbedu.utils;

import android.view.View;

/**
 * 加载对话框抽象接口
 *
 */
public interface LoadingDialogController {

    /**
     * 显示加载提示信息
     *
     * @param listener
     */
    public abstract void showLoading(View.OnClickListener listener);

    /**
     * 清除
     */
    public abstract void dismiss();

}
