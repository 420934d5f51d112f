/*
 * Refreshes the done fragment's views, skipping the call once the fragment is no longer attached
 * to an activity.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class UpdateViewsRunnable implements Runnable {
    final CacheDoneFragment fragment;

    UpdateViewsRunnable(CacheDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.updateViews();
        }
    }
}
