/*
 * Static helpers for the app's external storage. They cover fixed download folders under the
 * external storage root, checks that storage is mounted and writable, and byte-size formatting.
 * They also unpack an image zip into a folder and report what was written as JSON, delete
 * recursively, query free space, and choose the storage volume with most usable space. The paths
 * are computed once in the static block, so they reflect the external directory at class load.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.commonx.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageUtils {
    public static String appRootPath;
	private static final String externalRootPath;
	public static String videoDownloadPath;
	public static String imageDownloadPath;
	public static String imageDownloadDirPath;
	public static String logTag;
	private static String twoDecimalFormat;
	private static String oneDecimalFormat;
	static {
		externalRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/";
		StorageUtils.appRootPath = externalRootPath + "BaiduBiguobaoDownload/";
		videoDownloadPath = appRootPath + "VideoDownload/";
		imageDownloadPath = appRootPath + "ImageDownload/";
		imageDownloadDirPath = appRootPath + "ImageDownload";
		logTag = "StorageManager";
		twoDecimalFormat = "%.2f";
		oneDecimalFormat = "%.1f";
	}

	/**
	 * Shows a toast and returns false when storage is absent or read-only; otherwise it creates
	 * the app root folder and returns true. Read-only storage passes isStorageMounted but fails
	 * isStorageWritable, so it gets the second message.
	 */
	public static Boolean ensureStorageReady(Context context) {
		Boolean isAvailable = true;
		if (!isStorageMounted()) {
			Toast.makeText(context, "未发现SD卡", Toast.LENGTH_LONG).show();
			isAvailable = false;
		} else if (!isStorageWritable()) {
			Toast.makeText(context, "SD卡不能读写", Toast.LENGTH_LONG).show();
			isAvailable = false;
		}else {
			createAppRootDir();			
		}
		return isAvailable;
	}

	/**
	 * Picks the largest unit whose integer quotient is nonzero: 1536 gives "1.5KB", 3221225472
	 * gives "3.00GB", 0 gives "0.0byte" and negatives give "". Formatting uses the default locale.
	 */
	public static String formatSize(long value) {
		if (value < 0)
			return "";
		if (value / 1024 / 1024 / 1024 > 0) {
			return String.format(twoDecimalFormat+"GB", value * 1.0f / 1024 / 1024 / 1024);
		} else if (value / 1024 / 1024 > 0) {
			return String.format(oneDecimalFormat+"MB", value * 1.0f / 1024 / 1024);
		} else if (value / 1024 > 0) {
			return String.format(oneDecimalFormat+"KB", value * 1.0f / 1024);
		} else {
			return String.format(oneDecimalFormat+"byte", value * 1.0f);
		}
	}

	/**
	 * Extracts every entry of the zip into path, then deletes the zip; path must end with a
	 * separator because names are concatenated onto it. It returns a JSON array of {"image_name":
	 * fullPath} objects, one per entry including directories, in the form ClearCacheTask reads to
	 * delete those files. It returns "" if the zip is null or missing.
	 */
	public static String unzipImages(File file, String path) {
		String imagePath = "";
		if (file != null && file.exists()) {
			JSONArray jsonArray = new JSONArray();
			File file2 = new File(path);
			if (!file2.exists()) {
				file2.mkdirs();
			}
			byte[] bytes = new byte[256*1024];
			InputStream is = null;
			OutputStream os = null;
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(file);
				Enumeration entries = zipFile.entries();
				if (entries != null) {
					while (entries.hasMoreElements()) {
						ZipEntry entry = (ZipEntry) entries.nextElement();
						is = zipFile.getInputStream(entry);
						String name = entry.getName();
						// only the last path segment is kept, so everything lands directly in path
						String[] names = name.split("/");
						int length = names.length;
						// Entries that share a last segment map to the same file, and the later
						// one replaces the earlier.
						imagePath = path + names[length - 1];
						JSONObject object = new JSONObject();
						object.put("image_name", imagePath);
						jsonArray.put(object);
						if (entry.isDirectory()) {
							File file3 = new File(imagePath);
							if (!file3.exists()) {
								file3.mkdirs();
							}
						} else {
							File file4 = new File(imagePath);
							if (!file4.exists()) {
								file4.createNewFile();
							} else {
								file4.delete();
								file4.createNewFile();
							}

							os = new FileOutputStream(file4);
							int len;
							while ((len = is.read(bytes)) > 0) {
								os.write(bytes, 0, len);
							}
							os.flush();
							is.close();
							os.close();
						}
					}
				}
			} catch (Exception ex) {
				// An error stops extraction; the JSON still lists the entries reached before it,
				// and the zip is deleted regardless.
				LogUtil.logError(logTag, ex.getMessage(),ex);
			}finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (zipFile != null) {
					try {
						zipFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			file.delete();
			return jsonArray.toString();
		}
		return imagePath;
	}

	/**
	 * mkdir creates only the last level, so the parent must already exist.
	 */
	public static void ensureDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	public static boolean isStorageWritable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns false if the file is missing or any part failed to delete, logging in either case;
	 * children go first so the directory is empty when it is deleted.
	 */
	public static boolean deleteRecursively(File file) {
		boolean result = true;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] fileList = file.listFiles();
				for (File temp : fileList) {
					result &= deleteRecursively(temp);
				}
				result &= file.delete();
			}
			if (file.isFile()) {
				result &= file.delete();
			}
			if (result == false) {
				LogUtil.log(null, "Delete failed;");
			}
		} else {
			LogUtil.log(null, "File does not exist.");
			result = false;
		}
		return result;
	}

	public static long getAvailableSpace() {
		String sdCardPath = Environment.getExternalStorageDirectory()
				.toString();
		StatFs statFs;
		long availableSize;
		try {
			statFs = new StatFs(sdCardPath);
			long blockSize = statFs.getBlockSize();
			long availableBlock = statFs.getAvailableBlocks();
			// keeps 10 MB in reserve
			availableSize = blockSize * availableBlock - 10 * 1024 * 1024;
			if (availableSize < 0) {
				availableSize = 0;
			}
		} catch (RuntimeException e) {
			availableSize = 0;
		}

		return availableSize;
	}
	/**
	 * Counts read-only mounts as present, unlike isStorageWritable.
	 */
	public static boolean isStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED)
				|| state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	
	public static void createAppRootDir() {
		File file = new File(appRootPath);
		if (!file.exists()) {
			file.mkdir();
		}
	}
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns the first readable, non-empty sibling directory of the primary external storage. It
     * returns null if there is none or storage is not mounted. listFiles order is not defined, so
     * with several candidates any of them may win.
     */
    public static String findOtherStoragePath() {
        if (isExternalStorageMounted()) {
            String parent = Environment.getExternalStorageDirectory().getParent();
            if (!TextUtils.isEmpty(parent)) {
                File parentFile = new File(parent);
                File[] files = parentFile.listFiles();
                if (files == null) {
                    return null;
                }
                for (File file : files) {
                    if (file.isDirectory() && file.canRead() && file.length() > 0
                            && !(file.getAbsolutePath().equals(getExternalStoragePath()))) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }

        return null;
    }
    
    /**
     * Returns the primary external path unless another volume exists with at least as much usable
     * space. A tie goes to the other volume, since only a strictly larger primary keeps its place.
     */
    public static String getBestStoragePath() {
        String cachePath = null;
        String otherPath = findOtherStoragePath();
        String extPath = getExternalStoragePath();
        cachePath = extPath;
        if (cachePath == null) {
            cachePath = null;
        }
        if (cachePath != null && otherPath != null) {
            long spaceSize = new File(cachePath).getUsableSpace();
            long otherSpaceSize = new File(otherPath).getUsableSpace();
            if (spaceSize > otherSpaceSize) {
            } else {
                cachePath = otherPath;
            }
        }

        return cachePath;
    }
}
