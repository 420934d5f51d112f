/*
 * Runs a full-screen landscape video player that plays a URL or cached file through MediaPlayer on
 * a SurfaceView, then hands a knowledge result back to its caller. onCreate reads the launch
 * bundle and sets the VIP play limit, then wires gestures, the battery receiver, views and
 * listeners in that order, and ends by showing the loading tip. PlayerGestureListener turns double
 * taps into play/pause and turns scrolls into adjustVolume, adjustBrightness or seekByScroll, each
 * of which draws the shared gesture overlay. Helper listeners and tasks read and write the
 * package-private fields directly, and the static duration set by updateDuration bounds seeking
 * and the time labels. Leaving through the back key or the finish methods may set result code 40
 * with a JSON result.
 */
package com.baidu.bgbedu.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.framework.player.settings.SystemSettingsUtil;
import com.baidu.bgbedu.framework.player.settings.VolumeUtil;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.commonx.base.app.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import org.json.JSONObject;

public class MediaPlayerForVedioActivity extends BaseActivity
{
    SurfaceView surfaceView;
    MediaPlayer mediaPlayer;
    private FrameLayout allLayout;
    SeekBar seekBar;
    LinearLayout loadingLayout;
    RelativeLayout backLayout;
    RelativeLayout gestureOperationView;
    LinearLayout videoPlayView;
    View loadingView;
    TextView systemTimeView;
    TextView playTimeView;
    private TextView totalTimeView;
    ImageView backButton;
    ImageView batteryView;
    private ImageView changeOperationPercent;
    Button playButton;
    TextView loadingText;
    TextView videoNameView;
    /**
     * Kind of gesture in force: PlayerGestureListener sets 2 for volume and 3 for brightness, and
     * it lets horizontal scrolls seek only while this is 0 or 1.
     */
    int gestureMode = 0;
    String videoUrl;
    String originalUrl;
    Handler handler = new PlayerMessageHandler(this);
    String onlineLabel;
    Boolean isBackPressed;
    boolean isVideoReady;
    boolean isPlayStarted;
    boolean isLocalPlay;
    DelayedProgressRunnable bufferRunnable;
    /**
     * Position in ms captured when a double tap pauses playback. startPlayback resumes from it,
     * and playVideo uses it to decide whether progress is saved or cleared.
     */
    int pausedPosition = 0;
    String videoName;
    private String knowledgeId;
    private LinearLayout changeOperationLayout;
    private LinearLayout changeProgressLayout;
    private TextView changeOperationText;
    private ImageView changeOperationBg;
    private ImageView changeOperationFull;
    private ImageView changeOperationForwardBg;
    private TextView changeCurrentProgressText;
    private TextView changeAllProgressText;
    Activity activity;
    /**
     * Despite its name, this holds the screen brightness read in initGesture. onDestroy writes it
     * back if a brightness gesture changed anything.
     */
    private int maxVolume;
    /**
     * autoBrightness records whether automatic mode was on at start, so it can be restored.
     * brightnessChanged is set by the first brightness gesture.
     */
    private boolean autoBrightness, brightnessChanged;
    private ImageView guideImageView;
    AlphaAnimation fadeInAnim;
    AlphaAnimation fadeOutAnim;
    Timer hideTimer;
    ProgressTimerTask hideTask;
    GestureDetector gestureDetector;
    /**
     * Static, so every instance of this activity shares it. initGesture resets it to 0, and
     * updateDuration fills it from the player.
     */
    private static int duration;

    // 是否缓存视频
    boolean isVideoCache;

    String videoCachePath;
    private String vipPlayTime;
    private int startPosition;
    /**
     * VIP play limit in milliseconds, derived from vipPlayTime minutes in initVipLimit.
     */
    private int vipLimitMillis;
    private boolean isVipLimited;
    /**
     * Set once a result intent has been built, so isVipLimitReached stops firing and
     * finishWithResult does not send a second result.
     */
    private boolean isResultSent;
    private String videoSource;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new PlaybackSeekListener(this);

    private View.OnTouchListener surfaceTouchListener = new PlayerTouchListener(this);

    final Context context = this;

    /**
     * Creates the MediaPlayer and the buffer-progress runnable, looks up every view the gestures
     * and controls use, and attaches the surface and info callbacks. It must run before
     * bindPlayerListeners, which dereferences mediaPlayer, seekBar and surfaceView.
     */
    private void initPlayerViews() {
        mediaPlayer = new MediaPlayer();
        bufferRunnable = new DelayedProgressRunnable(this);

        allLayout = (FrameLayout) findViewById(R.id.alllayout);
        allLayout.setLongClickable(true);

        seekBar = (SeekBar) findViewById(R.id.seekBar);

        videoPlayView = (LinearLayout) findViewById(R.id.vedioplayview);
        videoPlayView.setVisibility(View.GONE);

        backLayout = (RelativeLayout) findViewById(R.id.backlayoutview);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingVideo);
        loadingText = (TextView) findViewById(R.id.laodingtext);
        systemTimeView = (TextView) findViewById(R.id.sysytemtime);
        batteryLayout = (RelativeLayout) findViewById(R.id.batterylayout);
        batteryView = (ImageView) findViewById(R.id.batteryview);
        backButton = (ImageView) findViewById(R.id.backButton);
        playButton = (Button) findViewById(R.id.playButton);

        changeOperationPercent = (ImageView) findViewById(R.id.change_operation_percent);

        playTimeView = (TextView) findViewById(R.id.playtimeview);
        totalTimeView = (TextView) findViewById(R.id.tataltimeview);
        gestureOperationView = (RelativeLayout) findViewById(R.id.gestrue_all_operation_view);
        changeOperationLayout = (LinearLayout) findViewById(R.id.gestrue_change_operation);
        changeOperationText = (TextView) findViewById(R.id.change_operation_text);
        changeOperationBg = (ImageView) findViewById(R.id.change_operation_bg);
        changeOperationFull = (ImageView) findViewById(R.id.change_operation_full);
        changeProgressLayout = (LinearLayout) findViewById(R.id.gestrue_change_progress_operation);

        changeOperationForwardBg = (ImageView) findViewById(R.id.change_operation_forward_bg);
        changeCurrentProgressText = (TextView) findViewById(R.id.change_current_progress_text);
        changeAllProgressText = (TextView) findViewById(R.id.change_all_progress_text);
        videoNameView = (TextView) findViewById(R.id.videonametextview);
        if (!TextUtils.isEmpty(videoName))
            videoNameView.setText(videoName);

        playButton.setEnabled(false);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // Keeps the display on for as long as the surface is shown, on top of the window flag set
        // in onCreate.
        surfaceView.getHolder().setKeepScreenOn(true);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this));
        mediaPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));

        // 获取播放界面
        loadingView = findViewById(R.id.player_load);

        // The player_load overlay is hidden by default and made visible only on the first run
        // below, where it serves as the gesture guide.
        if (loadingView.isShown()) {
            loadingView.setVisibility(View.GONE);
        }

        SharedPreferences sharedPreferences = getSharedPreferences(
                "sp_media", MODE_PRIVATE);
        // The "is_first" flag in the "sp_media" preferences defaults to true, so the guide shows
        // once per install; apply() then stores false asynchronously.
        if (sharedPreferences.getBoolean("is_first", true)) {
            guideImageView = (ImageView) findViewById(R.id.guideimageview);
            guideImageView.setAlpha(150);
            loadingView.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = sharedPreferences
                    .edit();
            editor.putBoolean("is_first", false);
            editor.apply();
        }

        loadingView.setOnClickListener(new HideViewClickListener(this));
        // Whatever the first-run guide shows, HideViewTask is posted to run after 10 seconds.
        handler.postDelayed(new HideViewTask(this), 10 * 1000);
    }

    private void bindPlayerListeners() {
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        surfaceView.setOnClickListener(new ControlsClickListener(this));
        surfaceView.setOnTouchListener(surfaceTouchListener);
        backButton.setOnClickListener(new PlayerClickListener(this));
    }

    /**
     * Called from onDestroy before the player is stopped and released. It detaches the seek,
     * touch, click, completion and buffering listeners.
     */
    private void unbindPlayerListeners() {
        seekBar.setOnSeekBarChangeListener(null);
        surfaceView.setOnClickListener(null);
        surfaceView.setOnTouchListener(null);
        playButton.setOnClickListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
    }

    /**
     * Two paths: if a pause position exists it resumes from there, otherwise it starts at the
     * launch bundle's startPosition. Both paths prepare the player on MediaPrepareThread.
     */
    final void startPlayback() {
        if (pausedPosition > 0 && videoUrl != null) {
            new MediaPrepareThread(this, pausedPosition).start();
            isPlayStarted = true;
            int seekProgress = seekBar.getMax();
            int total = mediaPlayer.getDuration();
            if (total > 0) {
                // Maps the pause position onto the seek bar scale. For example, max 1000, paused
                // at 30000 ms and total 120000 ms gives progress 250. When the duration is not
                // known yet (0 or less), the bar is left as is.
                seekProgress = seekProgress * pausedPosition / total;
                seekBar.setProgress(seekProgress);
            }
            loadingLayout.setVisibility(View.GONE);
        } else {
            new MediaPrepareThread(this, startPosition).start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_player_layout;
    }

    @Override
    protected void initViews() {
    }

    private PowerReceiver powerReceiver;

    /**
     * Shows the volume panel and sizes the fill image as a fraction of the full bar's layout
     * width; with a 200 px full bar, 0.5 gives a 100 px fill.
     */
    public void showVolumeOperation(float volumePercentage) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.VISIBLE);
        changeProgressLayout.setVisibility(View.GONE);

        changeOperationText.setText(R.string.volume_text_tip);
        changeOperationBg.setImageResource(R.drawable.video_change_volume_bg);

        ViewGroup.LayoutParams params = changeOperationPercent.getLayoutParams();
        params.width = (int) ((findViewById(R.id.change_operation_full)
                .getLayoutParams().width) * volumePercentage);
        changeOperationPercent.setLayoutParams(params);
    }

    /**
     * Changes the volume by one step per scroll event whose vertical distance is at least 4 px
     * either way, clamped to 0..max. Smaller movements return without touching the UI. movement is
     * not used.
     */
    public void adjustVolume(float distance, double movement) {
        int volume = VolumeUtil.getVolume(activity);
        int maxVolume = VolumeUtil.getMaxVolume(activity);

        if (distance >= 4.0f) {
            volume += 1;
            if (volume > maxVolume) {
                volume = maxVolume;
            }
        } else if (distance <= -4.0f) {
            volume -= 1;
            if (volume <= 0) {
                volume = 0;
            }
        } else {
            return;
        }

        // If the max volume is 0, the indicator is drawn full instead of dividing by zero.
        float percentage = maxVolume != 0 ? volume / (float) maxVolume : 1.0f;
        showVolumeOperation(percentage);
        VolumeUtil.setVolume(activity, volume);

    }

    /**
     * 手势滑动左右滑动显示
     *
     * @param isForword
     * @param currentPosition
     * @param currentPercentage
     */
    public void showProgressOperation(Boolean isForword, int currentPosition, float currentPercentage) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.GONE);
        changeProgressLayout.setVisibility(View.VISIBLE);
        String forwardTime = "";
        String totalTime = "";

        if (!isForword) {
            changeOperationForwardBg
                    .setImageResource(R.drawable.video_gestrue_change_backward);
        } else {
            changeOperationForwardBg
                    .setImageResource(R.drawable.video_gestrue_change_forward);
        }
        forwardTime = this.formatTime(currentPosition);
        totalTime = this.formatTime(duration);
        changeCurrentProgressText.setText(forwardTime);
        changeAllProgressText.setText(totalTime);
    }

    /**
     * 判断是否vip计费达到上限
     *
     * @param paramInt
     * @return
     */
    public boolean isVipLimitReached(int paramInt) {
        // True only while a VIP limit is active, no result has been sent and the position has
        // reached the limit. With a 5-minute limit, 300000 ms or later returns true.
        return isVipLimited && !isResultSent && paramInt >= vipLimitMillis;
    }

    /**
     * Builds [hh:]mm:ss from milliseconds, adding the hour part only when it is above zero. For
     * example, 3725000 gives "01:02:05" and 65000 gives "01:05".
     */
    public String formatTime(int millis) {
        String str = "";
        int hour = millis / 1000 / 3600;
        int min = millis / 1000 / 60 % 60;
        int sec = millis / 1000 % 60;

        if (hour > 0) {
            str = String.valueOf(hour);
            if (str.length() == 1)
                str = "0" + str;
            str += ":";
        }

        String minStr = String.valueOf(min);
        if (minStr.length() == 1) {
            minStr = "0" + minStr;
        } else if (minStr.length() == 0) {
            minStr = "00";
        }
        str = str + minStr + ":";

        String secStr = String.valueOf(sec);
        if (secStr.length() == 1) {
            secStr = "0" + secStr;
        } else if (secStr.length() == 0) {
            secStr = "00";
        }
        str = str + secStr;

        return str;
    }

    /**
     * Same panel as the volume indicator, but with the brightness text and background; the fill
     * width is the full bar width times the fraction.
     */
    public void showBrightnessOperation(float brightnessPercentage) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.VISIBLE);
        changeProgressLayout.setVisibility(View.GONE);

        changeOperationText.setText(R.string.light_text_tip);
        changeOperationBg.setImageResource(R.drawable.video_brightness_bg);

        ViewGroup.LayoutParams params = changeOperationPercent.getLayoutParams();
        params.width = (int) ((findViewById(R.id.change_operation_full)
                .getLayoutParams().width) * brightnessPercentage);
        changeOperationPercent.setLayoutParams(params);
    }

    /**
     * Switches the system to manual brightness mode (0) before writing a value, and marks
     * brightnessChanged so onDestroy restores the original settings.
     */
    public void adjustBrightness(float distance, double movement) {
        brightnessChanged = true;
        if (SystemSettingsUtil.isAutoBrightness(activity))
            SystemSettingsUtil.setBrightnessMode(activity, 0);

        float brightness = 4.0f;
        int curBrightness;
        int maxBrightness;
        int newbrightness;

        if (distance >= brightness || distance <= -brightness) {
            // One brightness unit per 4 px of scroll, truncated toward zero: distance 9 gives +2,
            // and distance -9 gives -2.
            int deltaLight = (int) (distance / brightness);

            curBrightness = SystemSettingsUtil.getBrightness(activity);
            maxBrightness = SystemSettingsUtil.getMaxBrightness();
            newbrightness = curBrightness + deltaLight;
            float percentage = newbrightness / (float) maxBrightness; // 100%

            // Only the indicator fraction is clamped, to the 0.039..1 range; newbrightness itself
            // goes to setBrightness as computed.
            if (percentage > 1.0f) {
                percentage = 1f;
            } else if (percentage <= 39 / (float) 1000) {
                percentage = 39 / (float) 1000;
            }

            showBrightnessOperation(percentage);
            SystemSettingsUtil.setBrightness(activity, newbrightness);
        } else {
            return;
        }
    }

    /**
     * Saves or clears the stored resume point on a background thread. Exceptions from starting the
     * thread are printed and ignored.
     */
    public void playVideo() {
        try {
            // 状态判断：
            // 1、本地播放 无需保存现场
            // 2、暂停位置大于0 且 小于总时长时保存现场，其他情况删除相应key
            if (!isLocalPlay && pausedPosition > 0 && pausedPosition < duration) {
                new Thread(new SaveProgressTask(this)).start();
            } else {
                new Thread(new ClearProgressTask(this)).start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Net seconds skipped by scroll gestures, positive forward; initBatteryReceiver resets it to
     * 0.
     */
    int seekDelta;
    private RelativeLayout batteryLayout;
    /**
     * Set true in onCreate and cleared by PlayerGestureListener on the first scroll.
     */
    boolean isScrolling;
    int batteryIconRes;
    boolean batteryCharging;
    float batteryLevel;
    boolean controlsVisible;

    /**
     * Horizontal scroll seek: one second per 4 px of scroll distance. A negative distanceX seeks
     * forward and a positive one seeks back. Nothing happens until the duration is known.
     */
    public void seekByScroll(float distance, double movement) {
        if (mediaPlayer == null || duration <= 0)
            return;

        int nextPosition = 0, seekProgress = 0;
        float percentage = 1f;
        int currentPosition = mediaPlayer.getCurrentPosition();
        Boolean isForward = false;
        // Example: distance -10 gives nextPosition -2, so the target is the current position plus
        // 2000 ms.
        if ((distance <= -4.0F)) {
            nextPosition = (int) (distance / 4.0F);
            // 计算滑动距离，进行进度的设置
            seekProgress = (int) (currentPosition + 1000.0F * Math.abs(nextPosition));
            // Within 2 s of the end, forward seeking stops, and the target is also capped at
            // duration minus 2000 ms.
            if (duration - currentPosition <= 2000)
                return;

            isForward = true;
            seekDelta = seekDelta + Math.abs(nextPosition);
            if (duration - seekProgress <= 2000)
                seekProgress = duration - 2000;

        } else if ((distance >= 4.0F)) {
            // Example: distance 10 gives 2, so the target is the current position minus 2000 ms,
            // floored at 0.
            nextPosition = (int) (distance / 4.0F);
            // 计算滑动距离，进行进度的设置
            seekProgress = (int) (currentPosition - 1000.0F * nextPosition);
            seekDelta -= Math.abs(nextPosition);
            if (seekProgress <= 0)
                seekProgress = 0;
        } else {
            return;
        }
        if (duration != 0) {
            percentage = seekProgress / duration;
            if (percentage > 1.0f) {
                percentage = 1f;
            } else if (percentage <= 0.1f) {
                percentage = 0.1f;
            }
        }
        showProgressOperation(isForward, seekProgress, percentage);

        // Seeks the player directly, then sends message 5 to PlayerMessageHandler.
        mediaPlayer.seekTo(seekProgress);
        handler.sendEmptyMessage(5);
    }


    /**
     * Returns result code 40 with knowledge_id and the JSON {"result":"0"}, then finishes. Setting
     * isResultSent first stops isVipLimitReached and finishWithResult from acting again.
     */
    public void finishWithIncomplete() {

        isResultSent = true;

        Intent intent = new Intent();
        intent.putExtra("knowledge_id", knowledgeId);

        String strMapTest = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", "0");
            strMapTest = jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        intent.putExtra("result", strMapTest);

        setResult(40, intent);

        finish();
    }

    /**
     * Always finishes. A result with {"result":"1"} is set only for a VIP-limited session that has
     * not sent one yet, or for any cached video.
     */
    public void finishWithResult() {
        // isVipLimited为true且未发送result时，或为缓存视频时，发送result数据
        if (isVipLimited && !isResultSent || isVideoCache) {

            isResultSent = true;

            Intent intent = new Intent();
            intent.putExtra("knowledge_id", knowledgeId);

            String strMapTest = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", "1");
                strMapTest = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            intent.putExtra("result", strMapTest);

            setResult(40, intent);
        }

        finish();
    }

    /**
     * Copies the player's duration into the static field and the total-time label. It needs a
     * prepared player to give a meaningful value.
     */
    public void updateDuration() {
        if (mediaPlayer != null && totalTimeView != null) {
            duration = mediaPlayer.getDuration();
            String total = formatTime(duration);
            if (!TextUtils.isEmpty(total))
                totalTimeView.setText(total);
        }
    }

    public void initGesture() {
        // Clears the duration shared by all instances, so seeking stays disabled until
        // updateDuration runs for this video.
        this.duration = 0;
        this.activity = this;

        this.gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        this.gestureDetector.setIsLongpressEnabled(true);

        // Captures the current brightness before any gesture changes it, so onDestroy can restore
        // it.
        this.maxVolume = SystemSettingsUtil.getBrightness(this.activity);
        this.autoBrightness = SystemSettingsUtil.isAutoBrightness(this.activity);

        this.fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
        this.fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
        this.fadeInAnim.setDuration(200L);
        this.fadeOutAnim.setDuration(1000L);
    }

    /**
     * BATTERY_CHANGED is a sticky broadcast, so registering normally delivers the latest state at
     * once. The defaults set here (100%, not charging) cover the time before that.
     */
    public void initBatteryReceiver() {
        this.batteryIconRes = R.drawable.batteryfull;
        this.powerReceiver = new PowerReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(this.powerReceiver, filter);
        this.batteryLevel = 100.0F;
        this.batteryCharging = false;
        this.seekDelta = 0;
    }

    /**
     * Restarts the 4-second auto-hide timer on every show, so the controls stay up for 4 seconds
     * after the most recent touch.
     */
    public void showControls() {
        // 取消原有触发的任务
        cancelHideTimer();
        // 重新布置任务
        scheduleHideTimer();
        backButton.setVisibility(View.VISIBLE);
        videoPlayView.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);

        controlsVisible = true;
        videoPlayView.startAnimation(fadeInAnim);
        backLayout.startAnimation(fadeInAnim);
    }

    public void hideControls() {
        cancelHideTimer();
        videoPlayView.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        controlsVisible = false;

        // 隐藏控制按钮动画
        videoPlayView.startAnimation(fadeOutAnim);
        backLayout.startAnimation(fadeOutAnim);
    }

    /**
     * Shows the loading text and posts LoadingTipTask for 4 seconds later.
     */
    public void showLoading() {
        loadingText.setText(R.string.loading_text_tip);
        loadingLayout.setVisibility(View.VISIBLE);
        if (handler == null) {
            handler = new Handler();
        }

        handler.postDelayed(new LoadingTipTask(this), 4 * 1000);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the reference is dropped and
     * scheduleHideTimer makes a new one.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            if (hideTask != null) {
                hideTask.cancel();
                hideTask = null;
            }
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * ProgressTimerTask runs once, 4000 ms later, on the Timer's own thread rather than the UI
     * thread.
     */
    public void scheduleHideTimer() {
        hideTimer = new Timer();
        hideTask = new ProgressTimerTask(this);
        hideTimer.schedule(hideTask, 4000L);
    }

    /**
     * Turns vipPlayTime minutes into a millisecond limit. A value of 0 or below leaves the limit
     * off. A non-numeric value throws, the exception is printed, and the limit stays off.
     */
    public void initVipLimit() {
        this.isResultSent = false;
        this.isVipLimited = false;
        this.vipLimitMillis = 0;

        try {
            if (!TextUtils.isEmpty(vipPlayTime)) {
                int limit = Integer.valueOf(vipPlayTime);
                if (limit > 0) {
                    // 设置播放上限为分钟
                    vipLimitMillis = limit * 60 * 1000;
                    isVipLimited = true;
                }
            }

        }catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a "bundle_info" bundle; without one, getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        this.videoUrl = bundle.getString("layout_web_url");
        this.videoCachePath = bundle.getString("video_cache_path", "");
        this.isVideoCache = bundle.getBoolean("video_cache", false);
        videoSource = bundle.getString("video_source", "");
        this.videoName = bundle.getString("video_name", "");
        this.startPosition = bundle.getInt("video_play_time", 0);
        this.knowledgeId = bundle.getString("knowledge_id", "");
        this.vipPlayTime = bundle.getString("video_vip_play_time", "0");
        // Cached videos never get a VIP limit, because vipPlayTime "0" makes initVipLimit leave
        // isVipLimited false.
        if (this.isVideoCache) {
            this.vipPlayTime = "0";
        }

        initVipLimit();

        this.originalUrl = videoUrl;
        this.onlineLabel = "（在线） ";
        this.isBackPressed = false;
        this.isVideoReady = false;
        this.isPlayStarted = false;
        this.isLocalPlay = false;
        this.hideTimer = null;
        this.hideTask = null;
        this.isScrolling = true;

        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initGesture sets the activity field that the volume, brightness and screen-width code
        // reads; initPlayerViews creates mediaPlayer, which bindPlayerListeners needs.
        initGesture();
        initBatteryReceiver();
        initPlayerViews();
        bindPlayerListeners();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPlayerListeners();
        cancelHideTimer();
        // Restores the brightness value captured in initGesture, and automatic mode if it was on
        // at start, only when a gesture actually changed brightness.
        if (brightnessChanged) {
            SystemSettingsUtil.setBrightness(activity, maxVolume);
            if (autoBrightness) {
                SystemSettingsUtil.setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        }
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
            powerReceiver = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    /**
     * Delivered on the main thread by greenrobot EventBus, and only while the activity is
     * registered between onResume and onPause.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (isActive()) {
            AskDialog logoutDialog = new AskDialog(this);
            logoutDialog.postOneButtonDialog(getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm), null);
        }
    }

    /**
     * The back key is consumed and leaves through finishWithResult, so the caller may receive the
     * VIP or cached-video result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackPressed = true;
            finishWithResult();
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sends message 4 to PlayerMessageHandler, then unregisters from EventBus so logout events
        // are not delivered while the activity is paused.
        handler.sendEmptyMessage(4);
        StatUtils.pausePage(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatUtils.resumePage(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Touches that no view consumes go to the gesture detector, which dispatches to
     * PlayerGestureListener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
