/*
 * Small value holder pairing a title with a count and a label; the fields are package-visible, so
 * title can also be read directly.
 */
package com.baidu.bgbedu.videodownload.manager.main;

public class CacheTitleCount {
	String title;
	int count;
	String label;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
}
