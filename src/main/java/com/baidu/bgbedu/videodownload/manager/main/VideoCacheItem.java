/*
 * Holds one cached video. The identity fields and type are fixed by the constructor, while url,
 * local path, size, status, progress, progress text and efficiency are set afterward and read back
 * through getters. No method here checks or derives a value.
 */
package com.baidu.bgbedu.videodownload.manager.main;

public class VideoCacheItem {

	private String url;
	private String localPath;
	/**
	 * The size is kept as text, not as a number.
	 */
	private String fileSize;

	private int status;
	private int progress;
	private String progressText;
	private String efficiency;
	private String videoId;
	private String videoName;
	private String classId;
	private String className;
	private int type;

	/**
	 * Only the identity fields and type are set here; the other fields stay null or 0 until their
	 * setters run.
	 */
	public VideoCacheItem(String videoId, String videoName, String classId, String className, int type) {
		this.videoId = videoId;
		this.videoName = videoName;
		this.classId = classId;
		this.className = className;
		this.type = type;
	}

	public String getClassId() {
		return classId;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getClassName() {
		return className;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getUrl() {
		return url;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setEfficiency(String efficiency) {
		this.efficiency = efficiency;
	}

	public String getProgressText() {
		return progressText;
	}

	public int getType() {
		return type;
	}


	public int getProgress() {
		return progress;
	}

	public String getEfficiency() {
		return efficiency;
	}

	public int getStatus() {
		return status;
	}

}
