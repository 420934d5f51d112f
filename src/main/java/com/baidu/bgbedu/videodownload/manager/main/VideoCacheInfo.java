/*
 * Serializable record for one cached knowledge video. It holds the domain, class, subject,
 * chapter, section and knowledge ids and names, download status, total size and progress, cache
 * path, video URL, image counts and a raw JSON string. Setters store values as given with no
 * checks. CacheDetailInfo and SelectableCacheItem extend it and reach these fields only through
 * the accessors.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import java.io.Serializable;

public class VideoCacheInfo implements Serializable{
	private String downloadNum;
	/**
	 * score is filled by VideoCacheInfoParser from "rate" or "score"; CacheDetailInfo returns it
	 * as getKnowledgeScore.
	 */
	private String score;
	private String domainId;
	private String domainName;
	private String classId;
	private String knowledgeId;
	private String knowledgeName;
	private String subjectName;
	/**
	 * chapterId is what CacheDetailInfo returns as the class sort key, and SelectableCacheItem
	 * reads and writes chapterName as its chapter title.
	 */
	private String chapterId;
	private String chapterName;
	private String sectionId;
	private String sectionName;
	/**
	 * status is a plain int; no codes are defined here, and CacheDetailInfo exposes it again as
	 * getStatusCode.
	 */
	private int status;
	/**
	 * totalSize and processProgress are longs, filled from "total_size" and "process_progress" by
	 * VideoCacheInfoParser.
	 */
	private long totalSize;
	private long processProgress;
	/**
	 * Behind getCachePath and setCachePath, which CacheDetailInfo aliases as getLocalPath.
	 */
	private String mCachePath;
	
	/**
	 * Distinct from url below: setVideoUrl and setUrl each change only their own field.
	 */
	private String mVideoUrl;
	
	/**
	 * imageCount and downloadedCount are independent; nothing here keeps downloadedCount at or
	 * below imageCount.
	 */
	private int imageCount;
	private int downloadedCount;
	private String url;
	private String className;
	private String videoId;
	private String videoName;
	/**
	 * Holds a JSON string as given; it is never parsed in this class.
	 */
	private String jsonAll;
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTotalSize(long size) {
		totalSize = size;
	}
	
	public void setVideoUrl(String url) {
		mVideoUrl = url;
	}
	public String getDomainName() {
		return domainName;
	}
	public void setDownloadNum(String num) {
		downloadNum =num;
	}
	public void setImageCount(int count) {
		this.imageCount = count;
	}
	public void setProcessProgress(long process) {
		this.processProgress = process;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	public String getDomainId() {
		return domainId;
	}
	public void setDownloadedCount(int count) {
		this.downloadedCount = count;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public String getKnowledgeName() {
		return knowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}
	public String getKnowledgeId() {
		return knowledgeId;
	}
	public void setKnowledgeId(String knowledgeId) {
		this.knowledgeId = knowledgeId;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public String getChapterId() {
		return chapterId;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getSectionId() {
		return sectionId;
	}
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
	public String getCachePath() {
		return mCachePath;
	}
	public void setCachePath(String cachePath) {
		this.mCachePath = cachePath;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public int getStatus() {
		return status;
	}
	public String getVideoUrl() {
		return mVideoUrl;
	}
	public int getImageCount() {
		return imageCount;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public int getDownloadedCount() {
		return downloadedCount;
	}
	public long getProcessProgress() {
		return processProgress;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getJsonAll() {
		return jsonAll;
	}
	public void setJsonAll(String jsonAll) {
		this.jsonAll = jsonAll;
	}
}
