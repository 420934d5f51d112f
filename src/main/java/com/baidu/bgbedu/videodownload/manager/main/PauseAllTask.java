/*
 * Runnable that refreshes the fragment's pause-all button label and its adapter. The paused flag
 * picks one of two labels, but an empty task list forces the second one.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class PauseAllTask implements Runnable {
    final CacheDoingFragment fragment;
    final boolean paused;

    PauseAllTask(CacheDoingFragment fragment, boolean paused) {
        this.fragment = fragment;
        this.paused = paused;
    }

    @Override
    public void run() {
        if (this.paused) {
            this.fragment.pauseAllButton.setText("\u5168\u90E8\u6682\u505C");
        } else {
            this.fragment.pauseAllButton.setText("\u5168\u90E8\u5F00\u59CB");
        }
        // This check runs after the flag so that it overrides the label chosen above.
        if (this.fragment.taskList.size() == 0) {
            this.fragment.pauseAllButton.setText("\u5168\u90E8\u5F00\u59CB");
        }
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
