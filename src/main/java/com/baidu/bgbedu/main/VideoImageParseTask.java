/*
 * Turns a catalog JSON response into flat SelectableCacheItem rows in
 * VideoImageDownloadActivity.cacheItems, then calls onDataParsed. It reads data[0] for the domain
 * and top fields, walks its sub array of chapters, each chapter's sub array of sections and each
 * section's sub array of videos. The ids and names of every level are copied onto each row.
 * Chapter and section header rows, item types 0 and 1, precede their video rows of type 2. Rows
 * are built bottom up in local lists, and each list is merged into the next by ascending numeric
 * id.
 */
package com.baidu.bgbedu.main;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

class VideoImageParseTask implements Runnable
{
    final JSONObject response;
    
    final VideoImageDownloadActivity activity;
    
    VideoImageParseTask(final VideoImageDownloadActivity p_activity, final JSONObject p_response)
    {
        this.activity = p_activity;
        this.response = p_response;
    }
    
    
    @Override
    public void run()
    {
        // A new DownloadDao replaces the activity's previous one on every run, and every status
        // lookup below reads this field.
        activity.downloadDao = new DownloadDao(activity.getApplicationContext());
        // Any exception, such as a missing key or a non-numeric id or size, ends the whole parse.
        // Chapters already merged stay in cacheItems, the chapter being built is lost, and
        // onDataParsed still runs.
        try
        {
            // Only the first element of data is read; its domain and top values are stamped on
            // every row built below.
            JSONObject resultJSONObj = response.getJSONArray("data").getJSONObject(0);
            String mDomainId = resultJSONObj.getString("domain_id");
            String mDomainName = resultJSONObj.getString("domain_name");
            String mTopId = resultJSONObj.getString("id");
            
            String mTopName = resultJSONObj.getString("name");
            
            JSONArray childJArray = resultJSONObj.getJSONArray("sub");
            
            // Chapters are processed in response order; their final place in cacheItems is set by
            // the merge at the end of each pass.
            for (int i = 0; i < childJArray.length(); i++)
            {
                JSONObject childObj = childJArray.getJSONObject(i);
                
                String mChapterId = childObj.getString("id");
                
                String mChapterName = childObj.getString("name");
                
                JSONArray nextChildJSONArray = childObj.getJSONArray("sub");
                
                List<SelectableCacheItem> cacheItem1List = new ArrayList<SelectableCacheItem>();//缓存章
                SelectableCacheItem cacheItem1 = new SelectableCacheItem();
                // chapterNumbers is indexed by chapter position, so a response with more chapters
                // than that array holds throws and stops the parse. For i = 0 the title is 第 +
                // chapterNumbers[0] + 章, two spaces, then the chapter name.
                String mChapterTitle = "第" + VideoImageDownloadActivity.chapterNumbers[i] + "章" + "  " + mChapterName;
                cacheItem1.setDomainId(mDomainId);
                cacheItem1.setDomainName(mDomainName);
                cacheItem1.setTopId(mTopId);
                cacheItem1.setTopName(mTopName);
                cacheItem1.setChapterId(mChapterId);
                cacheItem1.setChapterTitle(mChapterTitle);
                
                // Type 0 is the chapter header row; it starts the chapter list and carries no
                // section or video id.
                cacheItem1.setItemType(0);
                cacheItem1List.add(cacheItem1);
                
                for (int j = 0; j < nextChildJSONArray.length(); j++)
                {
                    JSONObject nextChildObj = nextChildJSONArray.getJSONObject(j);
                    
                    String mSectionId = nextChildObj.getString("id");
                    
                    String mSectionName = nextChildObj.getString("name");
                    
                    JSONArray thirdChildJSONArray = nextChildObj.getJSONArray("sub");
                    List<SelectableCacheItem> cacheItem2List = new ArrayList<SelectableCacheItem>();//缓存二级目录List
                    SelectableCacheItem cacheItem2 = new SelectableCacheItem();
                    cacheItem2.setDomainId(mDomainId);
                    cacheItem2.setDomainName(mDomainName);
                    cacheItem2.setTopId(mTopId);
                    cacheItem2.setTopName(mTopName);
                    cacheItem2.setChapterId(mChapterId);
                    cacheItem2.setChapterTitle(mChapterTitle);
                    cacheItem2.setSectionId(mSectionId);
                    cacheItem2.setSectionName(mSectionName);
                    // Type 1 is the section header row; it starts the section list and carries no
                    // video id.
                    cacheItem2.setItemType(1);
                    
                    cacheItem2List.add(cacheItem2);
                    
                    for (int k = 0; k < thirdChildJSONArray.length(); k++)
                    {
                        SelectableCacheItem cacheItem3 = new SelectableCacheItem();
                        cacheItem3.setSelected(false);
                        JSONObject fileObj = thirdChildJSONArray.getJSONObject(k);
                        
                        String videoId = fileObj.getString("id");
                        
                        String videoName = fileObj.getString("name");
                        String videoScore = fileObj.getString("score");
                        String videoRate = fileObj.getString("rate");
                        // Defaults for a video with no download entry: empty info, not
                        // downloadable, status -1 and size 0.
                        String downloadTaskInfo = "";
                        boolean canDownload = false;
                        int downloadStatus = -1;
                        int takeSpaceSize = 0;
                        if (fileObj.has("download"))
                        {
                            // The download value is read as a string and parsed again as JSON; the
                            // raw string is later stored on the row through setImageUrl.
                            downloadTaskInfo = fileObj.getString("download");
                            
                            JSONObject downloadTaskJSONObj = new JSONObject(downloadTaskInfo);
                            JSONArray videoJSONArray = null;
                            JSONObject imageZipJSONObj = null;
                            String imageZipUrl = "";
                            if (downloadTaskJSONObj.has("video"))
                            {
                                videoJSONArray = downloadTaskJSONObj.getJSONArray("video");
                            }
                            if (downloadTaskJSONObj.has("pic"))
                            {
                                imageZipJSONObj = downloadTaskJSONObj.getJSONObject("pic");
                                imageZipUrl = imageZipJSONObj.getString("url");
                                
                                // optString gives an empty string when size is missing, so the zip
                                // then adds nothing; a non-numeric size throws and ends the parse.
                                String zipSize = imageZipJSONObj.optString("size");
                                
                                if (!TextUtils.isEmpty(zipSize))
                                {
                                    takeSpaceSize = takeSpaceSize + Integer.valueOf(zipSize);
                                }
                                
                            }
                            // videoCount stays -1 when the video array is missing or empty.
                            int videoCount = -1;
                            if ((null != videoJSONArray) && (videoJSONArray.length() > 0))
                            {
                                videoCount = videoJSONArray.length();
                            }
                            // A video is downloadable when it has at least one video entry or a
                            // non-empty pic url. Example: an empty video array plus a pic url
                            // still gives canDownload true, with only the zip size counted.
                            if (((videoCount > 0) || !TextUtils.isEmpty(imageZipUrl)))
                            {
                                canDownload = true;
                                if (null != videoJSONArray)
                                {
                                    for (int j1 = 0; j1 < videoJSONArray.length(); j1++)
                                    {
                                        JSONObject subFileObj = videoJSONArray.getJSONObject(j1);
                                        String vidoeUrl = subFileObj.getString("url");
                                        String videoSize = subFileObj.getString("size");
                                        // Entries whose url or size is empty or the text null add
                                        // nothing. Example: a zip size of 1200 and videos of 3000
                                        // and 500 give takeSpaceSize 4700. The total is an int, so
                                        // it wraps if the sizes add up past Integer.MAX_VALUE.
                                        if (!TextUtils.isEmpty(vidoeUrl) && !vidoeUrl.equals("null") && !TextUtils.isEmpty(videoSize) && !videoSize.equals("null"))
                                        {
                                            takeSpaceSize = takeSpaceSize + Integer.valueOf(videoSize);
                                        }
                                    }
                                }
                                Cursor cursor1 = null;
                                try
                                {
                                    if (activity.downloadDao != null)
                                    {
                                        // The first matching row in newdownload supplies the
                                        // status; with no row, the status stays -1.
                                        cursor1 = activity.downloadDao.queryByColumn("newdownload", "nameid", videoId);
                                    }
                                    if ((cursor1 != null) && cursor1.moveToNext())
                                    {
                                        int status = cursor1.getInt(cursor1.getColumnIndex("status"));
                                        downloadStatus = status;
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    
                                    if (cursor1 != null)
                                    {
                                        cursor1.close();
                                    }
                                }
                                
                                // imagezip is tried only when newdownload gave no status, so a
                                // newdownload status wins over an imagezip one.
                                if (-1 == downloadStatus)
                                {
                                    Cursor cursor2 = null;
                                    try
                                    {
                                        if (activity.downloadDao != null)
                                        {
                                            cursor2 = activity.downloadDao.queryByColumn("imagezip", "nameid", videoId);
                                        }
                                        if ((cursor2 != null) && cursor2.moveToNext())
                                        {
                                            int status = cursor2.getInt(cursor2.getColumnIndex("status"));
                                            downloadStatus = status;
                                        }
                                        
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    finally
                                    {
                                        
                                        if (cursor2 != null)
                                        {
                                            cursor2.close();
                                        }
                                    }
                                    
                                }
                            }
                        }
                        cacheItem3.setDomainId(mDomainId);
                        cacheItem3.setDomainName(mDomainName);
                        cacheItem3.setTopId(mTopId);
                        cacheItem3.setTopName(mTopName);
                        cacheItem3.setChapterId(mChapterId);
                        cacheItem3.setChapterTitle(mChapterTitle);
                        cacheItem3.setSectionId(mSectionId);
                        cacheItem3.setSectionName(mSectionName);
                        cacheItem3.setVideoId(videoId);
                        cacheItem3.setVideoName(videoName);
                        cacheItem3.setRate(videoRate);
                        cacheItem3.setScore(videoScore);
                        cacheItem3.setImageUrl(downloadTaskInfo);
                        // Videos that cannot be downloaded always get status 17; downloadable ones
                        // keep the looked-up status, or -1 when none was found.
                        if (canDownload)
                        {
                            cacheItem3.setStatus(downloadStatus);
                        }
                        else
                        {
                            cacheItem3.setStatus(17);
                        }
                        cacheItem3.setTotalSize(takeSpaceSize);
                        cacheItem3.setItemType(2);
                        boolean isFirstCache = false;
                        // A non-empty selectedVideoId marks the matching video as selected, stores
                        // it as selectedItem and resets its status to -1, overriding both cases
                        // above. If several videos share that id, the last one processed becomes
                        // selectedItem.
                        if (!TextUtils.isEmpty(activity.selectedVideoId))
                        {
                            isFirstCache = true;
                        }
                        if (isFirstCache && activity.selectedVideoId.equals(videoId))
                        {
                            cacheItem3.setSelected(true);
                            activity.selectedItem = cacheItem3;
                            cacheItem3.setStatus(-1);
                        }
                        
                        // Inserts the video before the first row with a larger numeric video id,
                        // keeping videos in ascending order after the section header. The header
                        // has no video id and compares as -1, so it stays first. Example: with 5
                        // and 9 placed, 7 lands between them; an equal id goes after the existing
                        // one.
                        boolean isCacheItemAdded = false;
                        for (int j1 = 0; j1 < cacheItem2List.size(); j1++)
                        {
                            SelectableCacheItem cacheItem = cacheItem2List.get(j1);
                            String cacheType = cacheItem.getVideoId();
                            int type_tmp = -1;
                            if (!TextUtils.isEmpty(cacheType))
                            {
                                type_tmp = Integer.valueOf(cacheType);
                            }
                            if (Integer.valueOf(videoId) < type_tmp)
                            {
                                cacheItem2List.add(j1, cacheItem3);
                                isCacheItemAdded = true;
                                break;
                            }
                            
                        }
                        if (!isCacheItemAdded)
                        {
                            cacheItem2List.add(cacheItem2List.size(), cacheItem3);
                        }
                    }//第三级完#
                    
                    // Merges the section's rows into the chapter list before the first row whose
                    // numeric section id is larger. The chapter header has no section id and
                    // compares as -1. Video rows carry their section's id, so they compare the
                    // same as their header. Example: a section with id 2 parsed first, then one
                    // with id 1; the id-1 rows go in ahead of the id-2 rows.
                    boolean cacheDirTmpAdded = false;
                    for (int k = 0; k < cacheItem1List.size(); k++)
                    {
                        SelectableCacheItem cacheItem = cacheItem1List.get(k);
                        String cacheDir = cacheItem.getSectionId();//二级目录
                        int section_tmp = -1;
                        if (!TextUtils.isEmpty(cacheDir))
                        {
                            section_tmp = Integer.valueOf(cacheDir);
                        }
                        if (Integer.valueOf(mSectionId) < section_tmp)
                        {
                            cacheItem1List.addAll(k, cacheItem2List);
                            cacheDirTmpAdded = true;
                            break;
                        }
                    }
                    
                    if (!cacheDirTmpAdded && (cacheItem2List.size() > 0))
                    {
                        // addAll copies the references, so clearing the local list afterwards does
                        // not touch the merged rows.
                        cacheItem1List.addAll(cacheItem1List.size(), cacheItem2List);
                        cacheItem2List.clear();
                    }
                }//第二级完#
                
                // Chapters merge into activity.cacheItems the same way by numeric chapter id. This
                // task never clears cacheItems, so rows from an earlier run take part in the
                // ordering, and parsing the same response again adds a second copy of every row.
                boolean cacheDirTmpAdded = false;
                for (int j = 0; j < activity.cacheItems.size(); j++)
                {
                    SelectableCacheItem cacheItem = activity.cacheItems.get(j);
                    String cacheDir = cacheItem.getChapterId();
                    int cacheDir_tmp = -1;
                    if (!TextUtils.isEmpty(cacheDir))
                    {
                        cacheDir_tmp = Integer.valueOf(cacheDir);
                    }
                    if (Integer.valueOf(mChapterId) < cacheDir_tmp)
                    {
                        activity.cacheItems.addAll(j, cacheItem1List);
                        cacheDirTmpAdded = true;
                        break;
                    }
                    
                }
                if (!cacheDirTmpAdded && (cacheItem1List.size() > 0))
                {
                    activity.cacheItems.addAll(activity.cacheItems.size(), cacheItem1List);
                    cacheItem1List.clear();
                }
            }//一级完
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Reached both after a full parse and after a caught exception.
        activity.onDataParsed();
    }
}
