package com.baidu.bgbedu.videodownload.manager.main;

/**
 * A knowledge-point row of CacheClassActivity: its url holds the knowledge id.
 */
class CachedKnowledgeItem extends VideoCacheItem {
    private int totalSize;

    CachedKnowledgeItem(String sortKey, String groupName, String sectionId, String name, int type) {
        super(sortKey, groupName, sectionId, name, type);
    }

    public String getKnowledgeId() {
        return getUrl();
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
