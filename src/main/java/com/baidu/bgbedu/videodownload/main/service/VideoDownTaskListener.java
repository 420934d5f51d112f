package com.baidu.bgbedu.videodownload.main.service;

/**
 * Callbacks for video download task events.
 */
public interface VideoDownTaskListener {

	/**
	 * Receives events for video download tasks. The progress callback also reports whether the
	 * task is being cancelled.
	 */
	void onTaskAdded(VideoTask videoTask);

	void onTaskProgress(VideoTask videoTask, int progress, boolean isCanceling);

	void onTaskCompleted(VideoTask videoTask);
}
