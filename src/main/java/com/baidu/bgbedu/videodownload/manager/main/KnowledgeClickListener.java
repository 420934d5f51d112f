/*
 * Handles clicks on one cached item, and only does anything while the owning fragment has an
 * activity. For progress 0 with a non-empty file size, it rebuilds the expected local .mp4 path
 * from the download directory, a hash of the file size and the item's url. If that file exists,
 * the fragment plays it; otherwise a toast is shown. Progress 1 shows a different toast, and any
 * other progress value does nothing.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;

import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.commonx.util.HashUtils;

import java.io.File;

class KnowledgeClickListener implements View.OnClickListener {
    final VideoCacheItem knowledgePoint;
    final CacheAdapter owner;

    KnowledgeClickListener(CacheAdapter owner, VideoCacheItem knowledgePoint) {
        this.owner = owner;
        this.knowledgePoint = knowledgePoint;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.fragment.activity != null) {
            if (this.knowledgePoint.getProgress() == 0) {
                String fileSize = this.knowledgePoint.getFileSize();
                // An empty file size skips playback entirely, with no toast.
                if (!TextUtils.isEmpty(fileSize)) {
                    // Example: url "abc" gives the directory videoDownloadPath + "abc/" and the
                    // file name hash(size) + "_abc.mp4".
                    String currentDir = StorageUtils.videoDownloadPath + this.knowledgePoint.getUrl() + "/";
                    String currentPath = currentDir + HashUtils.hash(fileSize) + "_" + this.knowledgePoint.getUrl() + ".mp4";
                    String currentKey = this.knowledgePoint.getUrl();
                    // The existence check rebuilds the same directory and name as currentPath, so
                    // the two expressions must stay in step.
                    if (new File(currentDir, HashUtils.hash(fileSize) + "_" + this.knowledgePoint.getUrl() + ".mp4").exists()) {
                        this.owner.fragment.playVideo(this.knowledgePoint.getFileSize(), currentPath, this.knowledgePoint.getLocalPath(), currentKey, true);
                    } else {
                        ToastUtils.makeToast(this.owner.fragment.activity, "\u8BE5\u77E5\u8BC6\u70B9\u7684\u89C6\u9891\u5DF2\u7ECF\u88AB\u5220\u9664\uFF0C\u8BF7\u60A8\u5220\u9664\u672C\u77E5\u8BC6\u70B9\u540E\uFF0C\u91CD\u65B0\u4E0B\u8F7D\uFF01").show();
                    }
                }
            } else if (1 == this.knowledgePoint.getProgress()) {
                ToastUtils.makeToast(this.owner.fragment.activity, "\u8BE5\u77E5\u8BC6\u70B9\u4EC5\u6709\u56FE\u7247\uFF0C\u65E0\u6CD5\u64AD\u653E\u89C6\u9891\uFF01").show();
            }
        }
    }
}
