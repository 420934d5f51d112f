package com.baidu.bgbedu.videodownload.manager.main;

/**
 * What the server lists for one knowledge point's download: its id, the number of files and
 * their update timestamps joined with "&".
 */
public class ChapterDownloadInfo {
    private String id;
    private int count;
    private String tsList;

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTsList() {
        return tsList;
    }

    public void setTsList(String tsList) {
        this.tsList = tsList;
    }
}
