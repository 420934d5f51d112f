/*
 * Static helpers built on the application context from MyApplication.getInstance(). They cover
 * resources, view lookup, main-thread posting and small saved flags. Most flags live in the
 * "sp_isFirstIn" preferences file under separate keys. Course choices use BgbCourseManager's file,
 * and notice text uses "sp_notice". The isFirstOpen field lives only in memory and is set by
 * recordFirstOpen, so isFirstOpen() reports false until that has run in the current process.
 */
package com.baidu.bgbedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.android.common.util.CommonParam;
import com.baidu.bgbedu.base.app.MyApplication;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.commonx.base.thread.UiThreadUtils;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 助手类
 *
 */
public final class AppHelper
{

    /**
     * 是否首次打开
     */
    private static boolean isFirstOpen = false;
    
    public static boolean sessionFlag = false;
    

    /**
     * dp转px
     *
     * @param value
     * @return
     */
    public static int dpToPx(final float value)
    {
        // density is the display scale factor; for example, 2.0 turns 6dp into 12px. Math.round
        // rounds halves up, so 1.5 times 3, which is 4.5, gives 5.
        final float scale = getAppContext().getResources()
                .getDisplayMetrics().density;
        return Math.round(scale * value);
    }

    /**
     * 获取颜色资源
     *
     * @param resId
     * @return
     */
    public static final int getColorRes(final int resId)
    {
        return getAppContext().getResources().getColor(resId);
    }

    /**
     * 获取字符串资源
     *
     * @param resId
     * @return
     */
    public static final String getString(final int resId)
    {
        return getAppContext().getString(resId);
    }

    /**
     * 获取全局上下文
     *
     * @return
     */
    public final static Context getAppContext()
    {
        // Every helper in this class goes through here, so each one assumes
        // MyApplication.getInstance() returns a live instance.
        return MyApplication.getInstance().getApplicationContext();
    }

    /**
     * 查找视图
     *
     * @param <T>
     * @param activity
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public static final <T extends View> T findView(final Activity activity,
            final int id)
    {
        // The cast is unchecked because of erasure. A wrong T fails with a ClassCastException at
        // the caller's assignment, not here.
        return (T) activity.findViewById(id);
    }

    /**
     * 查找视图
     *
     * @param <T>
     * @param parentView
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public static final <T extends View> T findView(final View parentView,
            final int id)
    {
        return (T) parentView.findViewById(id);
    }

    /**
     * 在主线程执行
     *
     * @param runnable
     */
    public static final void post(final Runnable runnable)
    {
        UiThreadUtils.post(runnable);
    }

    /**
     * 加载位图
     *
     * @param resId
     * @return
     */
    public static final Bitmap loadBitmap(final int resId)
    {
        // decodeResource returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(getAppContext().getResources(),
                resId);
    }

    /**
     * 延迟处理
     *
     * @param runnable
     * @param delayMillis
     */
    public static final void postDelayed(final Runnable runnable,
            final long delayMillis)
    {
        // Note the argument order: UiThreadUtils takes the delay first, then the runnable.
        UiThreadUtils
                .postDelayed(delayMillis, runnable);
    }

    /**
     * 设置学习小红点展示状态
     * @param isShow
     */
    public static final void setLearnRedDotShown(boolean isShow) {

        // commit writes synchronously, so the flag is on disk when the method returns. The other
        // red-dot setters follow the same pattern, each with its own key.
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_show_learn_rd", isShow);
        editor.commit();

    }
    
    /**
     * 设置我的小红点展示状态
     * @param isShow
     */
    public static final void setMineRedDotShown(boolean isShow) {

        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_show_mine_rd", isShow);
        editor.commit();

    }

    /**
     * 获取cuid
     */
    public static final String getCuid()
    {
        return CommonParam.getCUID(getAppContext());
    }

    /**
     * 将布局加载至内存中
     * @param layoutResId
     * @return
     */
    public static final View inflateLayout(int layoutResId)
    {
        // With no parent, the root's layout_* attributes are not applied until the view is
        // attached. The application context carries no activity theme.
        return LayoutInflater.from(getAppContext()).inflate(layoutResId, null);
    }

    /**
     * 设置文本红点是否展示
     * @param isShow
     */
    public static final void setTextRedDotShown(boolean isShow) {

        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_show_text_rd", isShow);
        editor.commit();

    }

    /**
     * 设置小组红点是否展示
     * @param isShow
     */
    public static final void setGroupRedDotShown(boolean isShow) {

        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_show_group_rd", isShow);
        editor.commit();

    }

    /**
     * 判断知否首次进入app
     * @return
     */
    public static final boolean isFirstIn()
    {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        // This defaults to true, so an install that has never called markNotFirstIn counts as a
        // first entry.
        boolean firstIn = sp.getBoolean("key_firstIn", true);
        return firstIn;
    }

    /**
     * 标记不是首次进入
     */
    public static final void markNotFirstIn()
    {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        boolean firstIn = sp.getBoolean("key_firstIn", true);
        SharedPreferences.Editor editor = null;
        // The value is written only while it is still true, so repeat calls do no writes. apply
        // saves asynchronously, unlike the commit used by the other setters.
        if (firstIn) {
            editor = sp.edit();
            editor.putBoolean("key_firstIn", false);
            editor.apply();
        }
    }

    /**
     * 纪录首次打开时间
     */
    public static final void recordFirstOpen() {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        long firstOpenTime = sp.getLong("key_firstOpen", -1);

        // -1 marks a missing value. The first call stores the current time and marks this process
        // as the first open; later calls keep the stored time and set the flag to false.
        if (-1 == firstOpenTime) {
            isFirstOpen = true;

            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("key_firstOpen", System.currentTimeMillis());
            editor.commit();
        } else {
            isFirstOpen = false;
        }
    }

    /**
     * 获取首次打开时间
     * @return
     */
    public static final long getFirstOpenTime() {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        // With no stored time this returns the current time, so an install that was never recorded
        // looks as if it opened just now.
        return sp.getLong("key_firstOpen", System.currentTimeMillis());
    }

    /**
     * 判断是否为首次打开
     * @return
     */
    public static final boolean isFirstOpen() {
        return isFirstOpen;
    }
    
    /**
     * 判断是否展示学习红点
     * @return
     */
    public static final boolean isLearnRedDotShown() {
        // This defaults to false, so the learn dot stays hidden until setLearnRedDotShown(true) is
        // called. The text and group dots behave the same way.
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        boolean learnReddot = sp
                .getBoolean("key_show_learn_rd", false);
        return learnReddot;
    }
    
    /**
     * 判断是否展示我的红点
     * @return
     */
    public static final boolean isMineRedDotShown() {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        boolean mineReddot = sp.getBoolean("key_show_mine_rd",
                true);
        // The dot shows if either UserPrefs reports one or the stored flag is true. The stored
        // flag defaults to true, so this returns true until setMineRedDotShown(false) has been
        // saved.
        return UserPrefs.hasRedDot() || mineReddot;
    }
    
    /**
     * 判断用户是否登录
     * @return
     */
    public static final boolean isLoggedIn() {
        // The singleton is checked for null before it is asked, so a missing instance counts as
        // logged out.
        return SapiAccountManager.getInstance() == null ? false
                : SapiAccountManager.getInstance().isLogin();
    }
    
    /**
     * 获取用户名
     * @return
     */
    public static final String getUserName() {
        // Returns "user" when not logged in; otherwise it returns the session's displayname as it
        // is.
        return isLoggedIn() ? SapiAccountManager.getInstance().getSession().displayname : "user";
    }
    
    /**
     * 判断是否显示文本红点
     * @return
     */
    public static final boolean isTextRedDotShown() {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        boolean textReddot = sp
                .getBoolean("key_show_text_rd", false);
        return textReddot;
    }

    /**
     * 判断是否显示小组红点
     * @return
     */
    public static final boolean isGroupRedDotShown() {
        SharedPreferences sp = getAppContext().getSharedPreferences(
                "sp_isFirstIn", Activity.MODE_PRIVATE);
        return sp.getBoolean("key_show_group_rd", false);
    }
    /**
     * 尚未保存当前课程时需要先选择职业
     */
    public static final boolean needDomainSelection() {
        // An empty course id from BgbCourseManager means no course is saved yet. This assumes
        // getCourseId returns a non-null string.
        return BgbCourseManager.getCourseId().length() == 0;
    }

    /**
     * 保存所选课程（课程 JSON 数组）
     */
    public static final void saveSelectedCourses(String courses) {
        getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, Activity.MODE_PRIVATE)
                .edit().putString("key_selected_courses", courses).commit();
    }

    /**
     * Returns an empty string until saveSelectedCourses has stored something; the saved string
     * comes back as it was given.
     */
    public static final String getSelectedCourses() {
        return getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, Activity.MODE_PRIVATE)
                .getString("key_selected_courses", "");
    }

    /**
     * 记录课程组是否变化
     */
    public static final void setCourseGroupChanged(boolean changed) {
        getAppContext().getSharedPreferences(BgbCourseManager.SP_COURSE_FILE, Activity.MODE_PRIVATE)
                .edit().putBoolean("key_course_group_changed", changed).commit();
    }

    /**
     * 当前课程已变化
     */
    public static final void notifyCourseChanged() {
        // This only sets the flag; clearing it is up to a caller of setCourseGroupChanged(false).
        setCourseGroupChanged(true);
    }

    /**
     * 课程数据就绪后在 UI 线程运行 callback
     */
    public static final void fetchCourses(Runnable callback) {
        // No loading happens here; the callback is only posted to the main thread through post.
        post(callback);
    }

    /**
     * 公告内容，空时不显示
     */
    public static final String getNoticeContent() {
        // Both notice getters read the "sp_notice" file and return an empty string when their key
        // is missing.
        return getAppContext().getSharedPreferences("sp_notice", Activity.MODE_PRIVATE).getString("content", "");
    }

    public static final String getNoticeMessage() {
        return getAppContext().getSharedPreferences("sp_notice", Activity.MODE_PRIVATE).getString("message", "");
    }
}
