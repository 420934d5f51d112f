/*
 * Builds the done list from every finished row of both tables, sums their total_size, then hands
 * rows and total to the fragment and asks it to refresh. The rows form one flat list: domain
 * headers (type 1), each followed by its class rows (type 0). add keeps that shape and turns
 * repeated classes into a count.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.database.Cursor;

import com.baidu.bgbedu.videodownload.manager.service.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the finished knowledge points of both download tables into the done list: subjects by
 * ascending id, each followed by its classes by descending id, as the receiver inserts them.
 */
class LoadDataRunnable implements Runnable {
    final CacheDoneFragment fragment;

    LoadDataRunnable(CacheDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<CacheDoneItem> items = new ArrayList<CacheDoneItem>();
        long total = 0;
        for (String table : new String[] {"newdownload", "imagezip"}) {
            Cursor cursor = fragment.cacheDatabase.queryByStatus(table, String.valueOf(DownloadState.DONE));
            try {
                while (cursor.moveToNext()) {
                    // Every row counts toward the total, including rows whose class is already
                    // listed.
                    total += cursor.getLong(cursor.getColumnIndex("total_size"));
                    add(items, cursor.getString(cursor.getColumnIndex("fieldtype")),
                            cursor.getString(cursor.getColumnIndex("fieldname")),
                            cursor.getString(cursor.getColumnIndex("classid")),
                            cursor.getString(cursor.getColumnIndex("classname")));
                }
            } finally {
                cursor.close();
            }
        }
        fragment.items.addAll(items);
        fragment.totalSize = total;
        fragment.postRefresh();
    }

    /**
     * Example: with [H2, C20, C10], adding domain 2, class 15 gives at=2 and [H2, C20, C15, C10].
     * Adding domain 1, class 5 gives domainAt=0 and puts H1 and C5 at the front.
     */
    private static void add(List<CacheDoneItem> items, String domainId, String domainName, String classId,
            String className) {
        int at = -1;
        int domainAt = -1;
        for (int i = 0; i < items.size(); i++) {
            CacheDoneItem item = items.get(i);
            if (item.getType() == 1) {
                // The first header with a larger domain id marks where a new domain header goes,
                // which keeps the headers in ascending order.
                if (domainAt < 0 && at < 0 && compare(domainId, item.getDomainId()) < 0) {
                    domainAt = i;
                }
            } else if (classId != null && classId.equals(item.getClassId())) {
                item.setCount(item.getCount() + 1);
                return;
            } else if (at < 0 && domainId != null && domainId.equals(item.getDomainId())
                    && compare(classId, item.getClassId()) > 0) {
                at = i;
            }
        }
        CacheDoneItem item = new CacheDoneItem(domainId, domainName, classId, 0, className, 1, false);
        int header = indexOfDomain(items, domainId);
        if (header < 0) {
            header = domainAt < 0 ? items.size() : domainAt;
            items.add(header, new CacheDoneItem(domainId, domainName, classId, 1, "", 1, false));
            items.add(header + 1, item);
        } else {
            if (at < 0) {
                // With no smaller class found, the new row goes after the domain's last class row.
                at = header + 1;
                while (at < items.size() && items.get(at).getType() == 0) {
                    at++;
                }
            }
            items.add(at, item);
        }
    }

    /**
     * A null domainId never matches, so each new class with a null domain gets its own header.
     */
    private static int indexOfDomain(List<CacheDoneItem> items, String domainId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1 && domainId != null && domainId.equals(items.get(i).getDomainId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares numerically when both values parse as long. Otherwise it compares them as text,
     * where null becomes "null".
     */
    private static int compare(String a, String b) {
        try {
            return Long.valueOf(a).compareTo(Long.valueOf(b));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }
}
