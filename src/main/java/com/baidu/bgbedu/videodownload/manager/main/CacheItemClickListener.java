/*
 * Click handler for one cached item row. It broadcasts a type 20 message with the item's knowledge
 * id, class id and total size to the app's own receiver filter. It then asks the activity to fetch
 * class info for the given path and name, and removes the row.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.content.Intent;
import android.view.View;

class CacheItemClickListener implements View.OnClickListener {
    final CacheClassActivity activity;
    final int position;
    final String videoPath;
    final String videoName;

    CacheItemClickListener(final CacheClassActivity activity, int position, String path, String name) {
        this.activity = activity;
        this.position = position;
        this.videoPath = path;
        this.videoName = name;
    }

    public void onClick(View v) {
        // Read before removeItem below, while position still refers to this row.
        CachedKnowledgeItem item = (CachedKnowledgeItem) activity.currentEntries.get(position);
        final Intent intent = new Intent();
        intent.setAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("type", 20);
        intent.putExtra("knowledge_id", item.getKnowledgeId());
        intent.putExtra("class_id", activity.classId);
        intent.putExtra("total_size", item.getTotalSize());

        activity.activity.sendBroadcast(intent);
        activity.fetchClassInfo(videoPath, videoName);
        activity.removeItem(position);
    }
}
