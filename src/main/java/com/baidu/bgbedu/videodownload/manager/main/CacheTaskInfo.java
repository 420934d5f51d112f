/*
 * Plain holder for one cache task: download, cover, image and knowledge URLs, title, local cache
 * path, state, and related names and ids. Each is set independently, with no checks or defaults.
 */
package com.baidu.bgbedu.videodownload.manager.main;

public class CacheTaskInfo {

	private String extra;
	/**
	 * url here is independent of imageUrl, coverUrl and knowledgeUrl; each setter touches only its
	 * own field.
	 */
	private String url;
	private String coverUrl;
	private String imageUrl;
	private String title;
	private String cachePath;
	/**
	 * state is stored as given; no values are defined or checked in this class.
	 */
	private int state;
	private String videoName;
	private String className;
	private String knowledgeUrl;
	private String videoId;
	public String getUrl() {
		return url;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCachePath() {
		return cachePath;
	}
	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}
	public void setExtra(String extra) {
		this.extra = extra;
		
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setKnowledgeUrl(String knowledgeUrl) {
		this.knowledgeUrl = knowledgeUrl;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
