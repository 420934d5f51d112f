package com.baidu.bgbedu.videodownload.manager.main;

/**
 * VideoCacheInfo with extra counts. VideoCacheInfoParser fills allImageName from "all_image_name"
 * and downloadState from "download" as raw strings.
 */
public class CacheDetailInfo extends VideoCacheInfo {
	private int sectionCount;
	private int knowledgeCount;
	private int lessonCount;
	private String allImageName;
	private String downloadState;
	public void setSectionCount(int count) {
		sectionCount=count;
	}
	public void setKnowledgeCount(int count) {
		knowledgeCount=count;
	}
	public void setLessonCount(int count) {
		lessonCount =count;
	}
	public void setDownloadState(String state) {
		this.downloadState =state;
	}
	public void setAllImageName(String allImageName) {
		this.allImageName = allImageName;
	}
	public int getSectionCount() {
		return sectionCount;
	}
	public int getKnowledgeCount() {
		return knowledgeCount;
	}
	public int getLessonCount() {
		return lessonCount;
	}
	public String getDownloadState() {
		return downloadState;
	}
	public String getAllImageName() {
		return allImageName;
	}
}
