/*
 * A started, unbound service that runs download commands sent as intents with one fixed action.
 * Each command gets its own HandleStartCommandThread, and handleStartCommand dispatches on the int
 * "type" extra to drive downloadManager: start it, add, pause, resume or remove tasks, reload, and
 * notify listeners. Batches of DownloadTask objects go through startDownloadTasks, which turns
 * each task's JSON extra info into one CacheParams per video file plus one for a picture. All
 * files of a task share the same total size and carry their own index and offset within it.
 */
package com.baidu.bgbedu.videodownload.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.bgbedu.util.LogHelper;
import com.baidu.bgbedu.main.manager.AppManager;
import com.baidu.bgbedu.videodownload.utils.CacheFileUtils;
import com.baidu.bgbedu.videodownload.main.model.CacheParams;
import com.baidu.bgbedu.videodownload.main.model.DownloadTask;
import com.baidu.bgbedu.videodownload.main.model.VideoInfo;
import com.baidu.bgbedu.widget.dialog.DialogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllVideoDownloadService extends Service {
	/**
	 * Static, so the count keeps growing across service instances in the same process; it is only
	 * logged.
	 */
	static AtomicInteger startCount = new AtomicInteger(0);

	DownloadManager downloadManager;

	final Object lock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		LogHelper.log("AllVideoDownloadService:onBind:", "onBind");
		// Returning null means the service cannot be bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.log("AllVideoDownloadService:onCreate:", "create");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.log("AllVideoDownloadService:onStartCommand:start-count", String.valueOf(startCount.incrementAndGet()));
		// A null intent does no work.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		LogHelper.log("AllVideoDownloadService:onStartCommand:", "onStartCommand->" + intent.getAction());
		// Intents with any other action are logged and otherwise ignored.
		if (intent != null && "com.baidu.bgbedu.videodownload.manager.main.service.filter".equals(intent.getAction())) {
			new HandleStartCommandThread(this, intent, flags, startId).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	final void handleStartCommand(Intent intent, int flags, int startId) {
		// A missing type reads as -1 and falls to the default branch, which does nothing.
		int type = intent.getIntExtra("type", -1);
		LogHelper.log("AllVideoDownloadService:handleStartCommand:", "handleStartCommand->" + intent.getAction() + ",type=" + type);
		switch (type) {
		case 1: {
			LogHelper.log("AllVideoDownloadService:handleStartCommand", "complete!");
			break;
		}
		case 2: {
			// Skips the start when the manager is already running.
			if (!downloadManager.isRunning()) {
				downloadManager.start();
			}
			break;
		}
		case 3: {
			String url = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(url)) {
				downloadManager.addTask(url);
			}
			break;
		}
		case 4: {
			intent.getStringExtra("url");
			intent.getStringExtra("video_name");
			break;
		}
		case 5: {
			String url = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(url)) {
				downloadManager.pauseTask(url);
			}
			break;
		}
		case 21: {
			downloadManager.pauseAll();
			downloadManager.notifyListeners(18);
			break;
		}
		case 6: {
			String url = intent.getStringExtra("url");
			String videoName = intent.getStringExtra("video_name");
			String className = intent.getStringExtra("class_name");
			String videoId = intent.getStringExtra("video_id");
			String knowledgeUrl = intent.getStringExtra("knowledge_url");
			String extraInfo = intent.getStringExtra("video_extra_info_efficent");
			// is_paused defaults to 11 when the extra is absent.
			int isPaused = intent.getIntExtra("is_paused", 11);

			VideoInfo cacheInfo = new VideoInfo();
			cacheInfo.setUrl(url);
			cacheInfo.setVideoName(videoName);
			cacheInfo.setClassName(className);
			cacheInfo.setKnowledgeUrl(knowledgeUrl);
			cacheInfo.setVideoId(videoId);
			cacheInfo.setPaused(isPaused);
			cacheInfo.setExtraInfo(extraInfo);
			// Empty URLs, and URLs the manager already contains, are ignored.
			if (TextUtils.isEmpty(url) || downloadManager.containsTask(url)) {
				break;
			}
			// A new task is added unless the manager has a task for this URL under key 0 in state
			// 1; in that case the task is resumed instead.
			if (!downloadManager.hasTask(0, url)
					|| 1 != downloadManager.getTaskState(0, url)) {
				CacheParams cacheParams = new CacheParams();
				cacheParams.setUrl(url);
				cacheParams.setVideoName(videoName);
				cacheParams.setClassName(className);
				cacheParams.setVideoId(videoId);
				cacheParams.setExtraInfo(extraInfo);
				downloadManager.addTask(cacheParams);
			} else {
				downloadManager.resumeTask(url, videoName);
			}
			break;
		}
		case 14: {
			// Both storage checks show a dialog from the application context and stop this command
			// before the list is read.
			if (!CacheFileUtils.isExternalStorageExists()) {
				DialogUtils.showDialog(this.getApplicationContext(),
						"温馨提示", "未发现SD卡，不能进行视频下载");
				break;
			} else if (!CacheFileUtils.isExternalStorageWritable()) {
				DialogUtils.showDialog(this.getApplicationContext(),
						"温馨提示", "SD卡不能读写，不能进行视频下载");
				break;
			}
			// A missing extra gives null, which startDownloadTasks ignores.
			List<DownloadTask> taskList = (List<DownloadTask>) intent
					.getSerializableExtra("list_key");

			startDownloadTasks(taskList);

			break;
		}
		case 19: {
			String knowledgeId = intent.getStringExtra("knowledge_id");
			downloadManager
					.removeTask(knowledgeId, 3);
			break;
		}

		case 18: {
			// Sets status 3, reloads the tasks and only then notifies listeners with type 18.
			downloadManager.setStatus(3);
			downloadManager.loadTasks();
			downloadManager.notifyListeners(type);
			break;
		}
		case 24: {
			// Unlike case 27, this branch clears the pending list and notifies with 22 even when
			// there are no pending tasks.
			startDownloadTasks(AppManager.getInstance().getPendingTasks());
			AppManager.getInstance().clearPendingTasks();
			// notify all listeners
			downloadManager.notifyListeners(22);
			break;
		}
		case 27: {
			List<DownloadTask> tasks =
					AppManager.getInstance().getPendingTasks();
			if (tasks != null && tasks.size() > 0) {
				startDownloadTasks(tasks);
				// 通知所有页面
				downloadManager.notifyListeners(22);
				AppManager.getInstance().clearPendingTasks();
			}
			break;
		}
		case 29: {
			// Restarts the failed tasks, then clears them and notifies listeners with 22.
			startDownloadTasks(AppManager.getInstance().getFailedTasks());
			AppManager.getInstance().clearFailedTasks();
			// 通知所有页面
			downloadManager.notifyListeners(22);
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * For each task this parses the extra info JSON, with a "video" array and an optional "pic"
	 * object. A first pass sums totalSize and counts the files, the picture included. A second
	 * pass adds one type-0 entry per video and then one type-1 entry for the picture. For example,
	 * videos of size 100 and 200 with a picture of size 50 give totalSize 350 and a count of 3.
	 * The videos get fileIndex 0 and 1 with offsets 0 and 100, and the picture gets fileIndex 2.
	 */
	private void startDownloadTasks(List<DownloadTask> taskList) {
		if (taskList != null) {
			LogHelper.log("AllVideoDownloadService:startDowloadTask:", "startDowloadTask->" + taskList);
			for (DownloadTask downloadTask : taskList) {

				String courseId = downloadTask.getCourseId();
				String courseName = downloadTask.getCourseName();
				String classId = downloadTask.getClassId();
				String className = downloadTask.getClassName();
				String chapterId = downloadTask.getChapterId();
				String chapterName = downloadTask.getChapterName();
				String knowledgeId = downloadTask.getKnowledgeId();
				String knowledgeName = downloadTask.getKnowledgeName();
				String videoId = downloadTask.getVideoId();
				String videoName = downloadTask.getVideoName();
				String subjectId = downloadTask.getSubjectId();
				String subjectName = downloadTask.getSubjectName();
				String extraInfo = downloadTask.getExtraInfo();

				try {
					JSONObject jsonObject = new JSONObject(extraInfo);
					JSONArray jsonArray = null;
					boolean video_exists = jsonObject.has("video");
					int totalSize = 0;
					if (video_exists) {
						jsonArray = jsonObject.optJSONArray("video");
					}
					JSONObject picInfo = null;
					String pictureUrl = "";
					String pictureUpdateTs = "";
					if (jsonObject.has("pic")) {
						picInfo = jsonObject.optJSONObject("pic");
						pictureUrl = picInfo.optString("url");
						String pictureSize = picInfo.optString("size");
						// The literal string "null" counts as no URL, the way org.json's optString
						// renders a JSON null.
						if (!TextUtils.isEmpty(pictureUrl) && !pictureUrl.equals("null")
								&& !TextUtils.isEmpty(pictureSize)) {
							totalSize += Integer.parseInt(pictureSize);
						}
					}
					int videoSize = 0;
					if (jsonArray != null) {

						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject object = jsonArray.getJSONObject(j);
							String size = object.optString("size");
							String url = object.optString("url");

							// A video with a URL but no size still counts as a file but adds
							// nothing to totalSize.
							if (!(TextUtils.isEmpty(url) || url.equals("null"))) {
								if (!TextUtils.isEmpty(size)) {
									totalSize += Integer.parseInt(size);
								}
								videoSize++;
							}
						}
					}

					if (!TextUtils.isEmpty(pictureUrl) && !pictureUrl.equals("null")) {
						videoSize++;
					}

					// Download all videos
					int offset = 0;
					int fileIndex = 0;
					if (jsonArray != null) {

						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject object = jsonArray.getJSONObject(j);
							String url = object.optString("url");
							String updateTs = object.optString("update_ts");
							String sizeStr = object.optString("size");
							int size = 0;
							if (!TextUtils.isEmpty(sizeStr)) {
								size = Integer.parseInt(sizeStr);
							}
							CacheParams cacheParams = new CacheParams();
							// Skipped entries advance neither fileIndex nor offset; when totalSize
							// is 0 or less, no video of the task is queued.
							if (TextUtils.isEmpty(url) || url.equals("null") || totalSize <= 0) {
								continue;
							}

							cacheParams.setUrl(url);
							cacheParams.setCourseName(courseName);
							cacheParams.setCourseId(courseId);
							cacheParams.setClassName(className);
							cacheParams.setClassId(classId);
							cacheParams.setChapterName(chapterName);
							cacheParams.setChapterId(chapterId);
							cacheParams.setKnowledgeName(knowledgeName);
							cacheParams.setKnowledgeId(knowledgeId);
							cacheParams.setVideoName(videoName);
							cacheParams.setVideoId(videoId);
							cacheParams.setSubjectName(subjectName);
							cacheParams.setSubjectId(subjectId);
							cacheParams.setUpdateTs(updateTs);
							cacheParams.setLastIndex(videoSize - 1);
							cacheParams.setFileIndex(fileIndex);
							cacheParams.setType(0);
							cacheParams.setFileSize(totalSize);
							cacheParams.setOffset(offset);
							cacheParams.setExtraInfo(extraInfo);
							downloadManager.addTask(cacheParams);
							// The offset is the running sum of the sizes of the videos queued
							// before this one.
							offset += size;
							fileIndex++;
						}
					}
					// Download the picture
					if (!TextUtils.isEmpty(pictureUrl) && !pictureUrl.equals("null") && totalSize > 0) {
						CacheParams cacheParams = new CacheParams();
						// getString throws if "update_ts" is missing, which ends this task in the
						// catch below.
						pictureUpdateTs = picInfo.getString("update_ts");

						cacheParams.setUrl(pictureUrl);
						cacheParams.setCourseName(courseName);
						cacheParams.setCourseId(courseId);
						cacheParams.setClassName(className);
						cacheParams.setClassId(classId);
						cacheParams.setChapterName(chapterName);
						cacheParams.setChapterId(chapterId);
						cacheParams.setKnowledgeName(knowledgeName);
						cacheParams.setKnowledgeId(knowledgeId);
						cacheParams.setVideoName(videoName);
						cacheParams.setVideoId(videoId);
						cacheParams.setSubjectName(subjectName);
						cacheParams.setSubjectId(subjectId);
						cacheParams.setUpdateTs(pictureUpdateTs);
						cacheParams.setLastIndex(videoSize - 1);
						// The picture always takes the last index, after all the videos.
						cacheParams.setFileIndex(videoSize - 1);
						cacheParams.setType(1);
						cacheParams.setFileSize(totalSize);
						cacheParams.setExtraInfo(extraInfo);
						downloadManager.addTask(cacheParams);

					}
				} catch (Exception e) {
					// A parse error or a non-numeric size abandons the rest of this task, keeps
					// any files already queued, and moves on to the next task.
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		LogHelper.log("AllVideoDownloadService:onDestroy:", "onDestroy....");
		if (null != downloadManager) {
			downloadManager.release();
		}
		super.onDestroy();
	}
}
