/*
 * Extends VideoCacheInfo with per-download detail such as section, knowledge and lesson counts,
 * download state, image archive name, part index and byte offset. It also adds alias getters that
 * map other names onto the base class fields. VideoCacheInfoParser fills it from a stored JSON
 * string.
 */
package com.baidu.bgbedu.videodownload.manager.main;

public class CacheDetailInfo extends VideoCacheInfo {
	private int sectionCount;
	private int knowledgeCount;
	private int lessonCount;
	/**
	 * Filled from the "all_image_name" key by VideoCacheInfoParser.
	 */
	private String allImageName;
	/**
	 * Holds the raw "download" string from the parsed JSON, not a number.
	 */
	private String downloadState;
	private String updateTs;
	private String efficiency;
	/**
	 * lastIndex and index are plain values; nothing here relates one to the other or checks their
	 * range.
	 */
	private int lastIndex;
	private int index;
	private int type;
	private long startOffset;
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
	public void setUpdateTs(String updateTs) {
		this.updateTs = updateTs;
	}
	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}
	public int getLastIndex() {
		return lastIndex;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
	/** 0 a video part, 1 the picture zip. */
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	/** Bytes of the parts before this one, within the total size. */
	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}
	public long getStartOffset() {
		return startOffset;
	}
	/** The row of newdownload is keyed by the knowledge id. */
	public String getNameId() {
		return getKnowledgeId();
	}
	public String getName() {
		return getKnowledgeName();
	}
	/**
	 * getFieldName and getFieldType both read the domain: the name and the domain id respectively.
	 */
	public String getFieldName() {
		return getDomainName();
	}
	public String getFieldType() {
		return getDomainId();
	}
	public String getKnowledgeScore() {
		return getScore();
	}
	/**
	 * Returns the same field as getEfficiency.
	 */
	public String getKnowledgeEfficiency() {
		return efficiency;
	}
	public String getEfficiency() {
		return efficiency;
	}
	/** Classes sort by their chapter id. */
	public String getClassSortKey() {
		return getChapterId();
	}
	/**
	 * Alias for the cache path stored in the base class as mCachePath.
	 */
	public String getLocalPath() {
		return getCachePath();
	}
	public int getStatusCode() {
		return getStatus();
	}
}
