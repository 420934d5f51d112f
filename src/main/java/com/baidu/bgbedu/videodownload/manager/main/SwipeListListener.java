/*
 * Passes swipe callbacks of the class list to CacheClassActivity. Only opening, closing and
 * tapping the back view do anything: open and close report the slide state, and a back-view tap
 * asks for the delete. Every other callback is empty.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import com.baidu.bgbedu.download.view.utils.SwipeListViewListener;

/**
 * Swipes of CacheClassActivity's list: the back view of an open row asks to delete the point.
 */
class SwipeListListener implements SwipeListViewListener {
    final CacheClassActivity activity;

    SwipeListListener(CacheClassActivity activity) {
        this.activity = activity;
    }

    public void onOpened(int position, boolean toRight) {
        activity.updateSlideState(true);
    }

    public void onClosed(int position, boolean fromRight) {
        activity.updateSlideState(false);
    }

    public void onListChanged() {
    }

    public void onMove(int position, float x) {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onChoiceChanged(int position, boolean selected) {
    }

    public void onChoiceStarted() {
    }

    public void onChoiceEnded() {
    }

    public void onFirstListItem() {
    }

    public void onLastListItem() {
    }

    public int onChangeSwipeMode(int position) {
        return -1;
    }

    public void onClickFrontView(int position) {
    }

    /**
     * The row's list position goes to confirmDelete unchanged.
     */
    public void onClickBackView(int position) {
        activity.confirmDelete(position);
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }
}
