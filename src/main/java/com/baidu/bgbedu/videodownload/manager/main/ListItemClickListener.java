package com.baidu.bgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.commonx.util.HashUtils;

import java.io.File;

/**
 * A tap on a point plays its downloaded video (the engine's file name: hash of the video address,
 * "_", knowledge id); a point with pictures only, or whose file is gone, gets a toast.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CacheClassActivity activity;

    ListItemClickListener(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoCacheItem item = activity.currentEntries.get(position);
        if (item.getType() != 1) {
            return;
        }
        if (TextUtils.isEmpty(item.getFileSize())) {
            ToastUtils.makeToast(activity, "\u8BE5\u77E5\u8BC6\u70B9\u4EC5\u6709\u56FE\u7247\uFF0C\u65E0\u6CD5\u64AD\u653E\u89C6\u9891\uFF01").show();
            return;
        }
        File file = new File(StorageUtils.videoDownloadPath + item.getUrl() + "/",
                HashUtils.hash(item.getFileSize()) + "_" + item.getUrl() + ".mp4");
        if (file.exists()) {
            activity.addVideoAsync(item.getFileSize(), file.getPath(), item.getClassName(), item.getUrl(), true);
        } else {
            ToastUtils.makeToast(activity, "\u8BE5\u77E5\u8BC6\u70B9\u7684\u89C6\u9891\u5DF2\u7ECF\u88AB\u5220\u9664\uFF0C\u8BF7\u60A8\u5220\u9664\u672C\u77E5\u8BC6\u70B9\u540E\uFF0C\u91CD\u65B0\u4E0B\u8F7D\uFF01").show();
        }
    }
}
