/*
 * Turns a stored JSON string into a CacheDetailInfo, copying each known key that is present
 * through the matching setter and leaving absent ones at their defaults.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.text.TextUtils;

import org.json.JSONObject;

public class VideoCacheInfoParser {
	public static CacheDetailInfo parseVideoCacheInfo(String spValue) {
		CacheDetailInfo info = new CacheDetailInfo();
		// Empty or null input returns null rather than the blank object made above.
		if (TextUtils.isEmpty(spValue)) {
			return null;
		}

		// A malformed string or a value of the wrong type stops parsing at that key. The fields
		// set before it are kept, and the partly filled object is still returned.
		try {
			JSONObject object = new JSONObject(spValue);
			if (object.has("domain_id")) {
				info.setDomainId(object.getString("domain_id"));
			}
			if (object.has("domain_name")) {
				info.setDomainName(object.getString("domain_name"));
			}
			if (object.has("class_id")) {
				info.setClassId(object.getString("class_id"));
			}
			if (object.has("chapter_id")) {
				info.setChapterId(object.getString("chapter_id"));
			}
			if (object.has("chapter_name")) {
				info.setChapterName(object.getString("chapter_name"));
			}
			if (object.has("section_id")) {
				info.setSectionId(object.getString("section_id"));
			}
			if (object.has("section_name")) {
				info.setSectionName(object.getString("section_name"));
			}
			if (object.has("knowledge_id")) {
				info.setKnowledgeId(object.getString("knowledge_id"));
			}
			if (object.has("knowledge_name")) {
				info.setKnowledgeName(object.getString("knowledge_name"));
			}
			if(object.has("download")) {
				info.setDownloadState(object.getString("download"));
			}
			if (object.has("total_size")) {
				// getLong accepts numbers and numeric strings; anything else throws into the catch
				// below.
				info.setTotalSize(object.getLong("total_size"));
			}
			if (object.has("process_progress")) {
				info.setProcessProgress(object.getLong("process_progress"));
			}
			if (object.has("all_image_name")) {
				info.setAllImageName(object.getString("all_image_name"));
			}
			if(object.has("rate")) {
				info.setScore(object.optString("rate"));
			}
			// Both keys feed score; when both exist, "score" is read last and wins.
			if(object.has("score")) {
				info.setScore(object.optString("score"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
