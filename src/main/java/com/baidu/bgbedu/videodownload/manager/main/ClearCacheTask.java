/*
 * Runnable that removes everything cached for one knowledge id: the rows keyed by it in the
 * newdownload and imagezip tables, its video folder under the download root, and each image file
 * listed in a JSON array. Database rows go first, then files. A failure while parsing the image
 * list therefore still leaves the rows and the video folder removed.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class ClearCacheTask implements Runnable {
    final CacheClassActivity activity;
    final String knowledgeId;
    final String imagesJson;

    ClearCacheTask(final CacheClassActivity activity, String knowledgeId, String imagesJson) {
        this.activity = activity;
        this.knowledgeId = knowledgeId;
        this.imagesJson = imagesJson;
    }

    public void run() {
        // Each delete runs only if a row with this nameid exists in that table.
        if (activity.videoManager.existsByNameId("newdownload", knowledgeId)) {
            activity.videoManager.deleteByColumn("newdownload", "nameid", knowledgeId);
        }
        if (activity.videoManager.existsByNameId("imagezip", knowledgeId)) {
            activity.videoManager.deleteByColumn("imagezip", "nameid", knowledgeId);
        }
        String videoDirPath = StorageUtils.videoDownloadPath + knowledgeId + "/";
        if (!TextUtils.isEmpty(videoDirPath)) {
            File videoDir = new File(videoDirPath);
            StorageUtils.deleteRecursively(videoDir);
        }
        // Expects the array form that StorageUtils.unzipImages returns, one object per entry with
        // an image_name path; objects without that key are skipped.
        if (!TextUtils.isEmpty(imagesJson)) {
            try {
                JSONArray imagesArray = new JSONArray(imagesJson);
                if (imagesJson != null) {
                    for (int i = 0; i < imagesArray.length(); i++) {
                        JSONObject imageObject = imagesArray.getJSONObject(i);
                        if (imageObject.has("image_name")) {
                            String imagePath = imageObject.getString("image_name");
                            if (!TextUtils.isEmpty(imagePath)) {
                                File imageDir = new File(imagePath);
                                StorageUtils.deleteRecursively(imageDir);
                            }
                        }

                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
