/*
 * Extends VideoCacheInfo with list-picker state: a selection flag, row position, progress percent,
 * image URL, a top-level id and name, row type and rate. The chapter title accessors read and
 * write the base class chapter name rather than a field of their own.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import java.io.Serializable;

public class SelectableCacheItem extends VideoCacheInfo implements Serializable{

	private boolean selected;
	private int position;
	private int progressPercent;
	private String imageUrl;
	private String topId;
	private String topName;
	private int itemType;
	private String rate;
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Stored as given; no clamping to 0 through 100 happens here.
	 */
	public void setProgressPercent(int percent) {
		this.progressPercent = percent;
	}

	/**
	 * Separate from the base class url and mVideoUrl fields.
	 */
	public void setImageUrl(String urls) {
		this.imageUrl = urls;
	}

	public boolean isSelected() {
		return this.selected;
	}
	
	/**
	 * Flips the current flag; two calls restore the original value.
	 */
	public void toggleSelected() {
		this.selected = !this.selected;
	}
	public String getImageUrl() {
		return imageUrl;
	}

	public int getPosition() {
		return position;
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public String getTopId() {
		return topId;
	}

	public void setTopName(String topName) {
		this.topName = topName;
	}

	public String getTopName() {
		return topName;
	}

	/** The picker's chapter title is the chapter name that the download keeps. */
	public void setChapterTitle(String chapterTitle) {
		setChapterName(chapterTitle);
	}

	public String getChapterTitle() {
		return getChapterName();
	}

	/** 0 chapter row, 1 section row, 2 video row. */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
