package com.baidu.commonx.base.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Replacement for the common library's activity base: onCreate sets getLayoutId() when it is not
 * zero, then calls initViews().
 */
public abstract class BaseActivity extends Activity {

    private boolean foreground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /** Whether this activity is resumed. */
    public boolean isForeground() {
        return foreground;
    }

    /** Whether this activity is resumed, as isForeground. */
    public boolean isActive() {
        return foreground;
    }

    /** Whether this activity is the top one of its task. */
    public boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return foreground;
        }
        return getComponentName().equals(tasks.get(0).getTaskInfo().topActivity);
    }
}
