/*
 * Wraps an Owner so that a click listener can reach the dialog the owner stored in its public
 * dialog field.
 */
package com.baidu.bgbedu.task.sync;

import android.app.Dialog;

/**
 * 提示框的关闭入口：owner 为显示提示框的一方，其 dialog 为正在显示的提示框。
 */
public class DialogHost {
    public final Owner owner;

    public DialogHost(Owner owner) {
        this.owner = owner;
    }

    /** 显示提示框的一方 */
    public static class Owner {
        public Dialog dialog;
    }
}
