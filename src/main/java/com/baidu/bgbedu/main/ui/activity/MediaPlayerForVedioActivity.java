/*
 * Plays one video full-screen in landscape and returns a JSON result to the calling activity.
 * onCreate reads the launch bundle and works out an optional trial-time limit, then builds the
 * views, the gesture detector, the battery receiver and the player listeners. Once the surface
 * exists, SurfaceCallback posts message 2 to the handler. startLoadingVideo runs a
 * VideoLoaderThread that prepares the player, and PreparedListener then starts playback, seeks and
 * starts the once-a-second ProgressUpdater. Touches are split by direction and screen half into
 * seeking, volume and brightness, and the controls hide themselves through a Timer. State shared
 * by the UI thread, the loader thread and the callbacks lives in fields such as the static
 * duration, resumePosition and isPrepared.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.BatteryManager;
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
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.dialog.ConfirmDialog;
import com.baidu.bgbedu.util.AppContextHolder;
import com.baidu.bgbedu.util.BrightnessUtil;
import com.baidu.bgbedu.util.LogHelper;
import com.baidu.bgbedu.util.VolumeUtil;
import com.baidu.bgbedu.statistical.page.PageStatistics;
import com.baidu.bgbedu.widget.toast.ToastHelper;
import com.baidu.commonx.util.ChannelUtil;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MediaPlayerForVedioActivity extends BaseActivity {

    MediaPlayer mediaPlayer;

    private SurfaceView surfaceView;
    Button playButton;

    SeekBar seekBar;
    TextView systemTimeView, playTimeView, videoNameView, loadingText;
    private TextView totalTimeView, currentProgressText, totalProgressText, operationText;
    private RelativeLayout backLayout;

    //宿主activity
    private Activity activity;
    /**
     * PlayerHandler is built with this activity. It receives messages 1 (load failure), 2 (from
     * surfaceCreated), 4 (from onPause) and 5 (progress ticks and gesture seeks).
     */
    Handler handler = new PlayerHandler(this);

    private String videoUrl;// 视频播放地址
    private String vipPlayTime; //会员试看时长（单位分钟）
    private boolean hasVipLimit;//是否有试用播放时长限制
    private int vipPlayTimeMs;//会员试看时长（单位毫秒）
    private boolean vipLimitReached;//会员试看时长是否达限
    String videoName;
    private String videoSource; // 资源名
    private String sourceLabel, cachePath; // 资源描述 (缓存或网络)、缓存路径
    boolean useCache; //视频是否已在本地缓存

    LinearLayout controlLayout;
    private ImageView backButton, operationBar, operationIcon, operationFull, forwardIcon;
    ImageView batteryView;
    private RelativeLayout batteryLayout;
    RelativeLayout gestureOperationView;
    private LinearLayout changeOperationLayout, progressOperationLayout;

    private int startPosition;
    private String knowledgeId;// 关联知识点id
    ProgressUpdater myThread;
    /**
     * isPrepared guards the play button, seek bar and double tap so that each starts the progress
     * updater only once. surfaceDestroyed clears it when the player was playing.
     */
    boolean isPrepared, videoLoaded, controlsVisible, scrollStarted, charging, isReloading;
    LinearLayout loadingLayout;
    Timer hideTimer;
    HideControlsTask hideTask;
    /**
     * Set to true when the hardware back key is handled in onKeyDown.
     */
    Boolean backPressed;

    AlphaAnimation animationOut, animationIn;
    GestureDetector gestureDetector;
    //2表示音量调节，3亮度调节，1快进快退，0什么都没做
    int gestureMode = 0;
    float batteryLevel;
    final Context context = this;
    /**
     * Holds the playback position in ms, captured on double-tap pause and in surfaceDestroyed.
     * When it is above 0, startLoadingVideo reloads from it instead of from startPosition.
     */
    int resumePosition = 0;
    private int savedBrightness;
    private boolean savedAutoBrightness, brightnessChanged;
    private ImageView guideImageView;
    private PowerReceiver powerReceiver;
    /**
     * seekOffset is a running total of gesture seek steps in seconds: forward steps add to it and
     * backward steps subtract. registerBatteryReceiver resets it to 0.
     */
    int batteryIconRes, seekOffset;
    private FrameLayout rootLayout;
    /**
     * The field is static, so every instance shares it. initGestureAndAnimations sets it to 0
     * during onCreate and updateDuration fills it in once the player is prepared. Until then it
     * stays 0, which makes the seek-bar and gesture seeks do nothing.
     */
    private static int duration = 0;


    /**
     * Called when a user drag crosses the trial limit. It returns result "0" under code 40 and
     * finishes. Setting vipLimitReached first makes a later finishAndReport skip writing its own
     * result.
     */
    public void finishPlayback() {
        vipLimitReached = true;
        Intent intent = new Intent();
        intent.putExtra("knowledge_id", knowledgeId);

        JSONObject resultJson = null;
        String playVideosObjectStr = "";
        try {
            resultJson = new JSONObject();
            resultJson.put("result", "0");
            playVideosObjectStr = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("result", playVideosObjectStr);
        setResult(40, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_player_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The launch intent has to carry a bundle under "bundle_info". Every setting is read from
        // it, with defaults for all keys except the URL.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        videoUrl = bundle.getString("layout_web_url");
        cachePath = bundle.getString("video_cache_path", "");
        useCache = bundle.getBoolean("video_cache", false);
        videoSource = bundle.getString("video_source", "");
        videoName = bundle.getString("video_name", "");
        startPosition = bundle.getInt("video_play_time", 0);

        knowledgeId = bundle.getString("knowledge_id", "");
        vipPlayTime = bundle.getString("video_vip_play_time", "0");

        // Cached playback never has a trial limit, because "0" leaves hasVipLimit false in
        // parseVipTime.
        if (useCache) {
            vipPlayTime = "0";
        }

        //点播试看功能相关变量初始化
        parseVipTime();

        // originalUrl keeps the URL as launched, because surfaceCreated may later replace videoUrl
        // with the cache path.
        this.originalUrl = videoUrl;
        sourceLabel = AppContextHolder.getString(R.string.online);
        backPressed = false;
        videoLoaded = false;
        isPrepared = false;
        isReloading = false;
        hideTimer = null;
        hideTask = null;
        scrollStarted = true;

        // Window features have to be requested before any content view is set, so this request
        // comes ahead of the base-class onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This sets activity and resets duration, which the brightness and volume helpers and the
        // seek checks rely on later.
        initGestureAndAnimations();
        registerBatteryReceiver();

        // initViews creates the MediaPlayer and the views. bindListeners attaches listeners to
        // them, and showLoading uses loadingText, so the order of these calls matters.
        initViews();
        bindListeners();
        showLoading();
        EventBus.getDefault().register(this);

    }

    private void initViews() {

        // This player lives until onDestroy stops and releases it.
        mediaPlayer = new MediaPlayer();
        myThread = new ProgressUpdater();

        rootLayout = (FrameLayout) findViewById(R.id.alllayout);

        rootLayout.setLongClickable(true);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        controlLayout = (LinearLayout) findViewById(R.id.vedioplayview);
        // The controls start hidden. A tap on the surface toggles them.
        controlLayout.setVisibility(View.GONE);
        backLayout = (RelativeLayout) findViewById(R.id.backlayoutview);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingVideo);
        loadingText = (TextView) findViewById(R.id.laodingtext);
        systemTimeView = (TextView) findViewById(R.id.sysytemtime);
        batteryLayout = (RelativeLayout) findViewById(R.id.batterylayout);
        batteryView = (ImageView) findViewById(R.id.batteryview);
        backButton = (ImageView) findViewById(R.id.backButton);
        playButton = (Button) findViewById(R.id.playButton);
        operationBar = (ImageView) findViewById(R.id.change_operation_percent);
        playTimeView = (TextView) findViewById(R.id.playtimeview);
        totalTimeView = (TextView) findViewById(R.id.tataltimeview);
        gestureOperationView = (RelativeLayout) findViewById(R.id.gestrue_all_operation_view);
        changeOperationLayout = (LinearLayout) findViewById(R.id.gestrue_change_operation);
        operationText = (TextView) findViewById(R.id.change_operation_text);
        operationIcon = (ImageView) findViewById(R.id.change_operation_bg);
        operationFull = (ImageView) findViewById(R.id.change_operation_full);
        progressOperationLayout = (LinearLayout) findViewById(R.id.gestrue_change_progress_operation);
        forwardIcon = (ImageView) findViewById(R.id.change_operation_forward_bg);
        currentProgressText = (TextView) findViewById(R.id.change_current_progress_text);
        totalProgressText = (TextView) findViewById(R.id.change_all_progress_text);
        videoNameView = (TextView) findViewById(R.id.videonametextview);

        if (!TextUtils.isEmpty(videoName)) {
            videoNameView.setText(videoName);
        }

        playButton.setEnabled(false);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().setKeepScreenOn(true);
        // Loading waits for surfaceCreated, because the player needs the surface holder as its
        // display.
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        // Buffering start and end are consumed by returning true, and all other info returns
        // false. The parameter shadows the field, so the null check tests the callback argument.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if (mediaPlayer == null) {
                    return false;
                }
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
                        return true;
                }
                return false;
            }
        });

        playerLoadView = (View) findViewById(R.id.player_load);
        if (playerLoadView.isShown()) {
            playerLoadView.setVisibility(View.GONE);
        }

        // The first-run guide is shown only while "is_first" in the "sp_media" preferences is
        // still at its default of true. The flag is then written as false with apply, which does
        // not block.
        SharedPreferences sp = getSharedPreferences("sp_media", MODE_PRIVATE);
        boolean is_first = sp.getBoolean("is_first", true);
        if (is_first) {
            guideImageView = (ImageView) findViewById(R.id.guideimageview);
            // ImageView's int setAlpha uses a 0–255 scale, so 150 makes the guide partly
            // transparent.
            guideImageView.setAlpha(150);
            guideImageView.setImageResource(R.drawable.player_load);
            playerLoadView.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_first", false);
            editor.apply();
        }

        playerLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerLoadView.setVisibility(View.GONE);
            }
        });

        // 10秒后引导消失
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerLoadView.setVisibility(View.GONE);
            }
        }, 10000);

    }

    /**
     * Called from surfaceDestroyed. When no reload is running and resumePosition lies strictly
     * between 0 and duration (for example 120000 of 600000), nothing is done and the saved
     * position stays for the next load. Otherwise a background thread clears isReloading.
     */
    public void restartPlayback() {
        try {
            if (!isReloading && resumePosition > 0 && resumePosition < duration) {
                // resumePosition is kept, so the restart goes on from there.
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isReloading = false;
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            //缓冲
            @Override
            public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
                // The buffered percentage is scaled to the seek bar's range. For example, with a
                // max of 10000, 37 percent becomes a secondary progress of 3700.
                if (mediaPlayer == null || handler == null) {
                    return;
                }
                // 设置当前缓冲进度
                seekBar.setSecondaryProgress(bufferingProgress * seekBar.getMax() / 100);
            }
        });

        // 播放完毕
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (handler == null) {
                    return;
                }
                // On completion the controls are hidden and the keep-screen-on flag is cleared
                // before the result is reported and the activity finishes.
                backButton.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.GONE);
                controlsVisible = false;
                // 清除屏幕常亮标记
                MediaPlayerForVedioActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                loadingLayout.setVisibility(View.GONE);

                // 回传播放结果
                finishAndReport();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.play_button);
                    mediaPlayer.pause();
                } else {
                    // The first start from the button also starts the progress updater. isPrepared
                    // keeps it from being started a second time.
                    if (!isPrepared) {
                        isPrepared = true;
                        new Thread(myThread).start();
                    }
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.pause_button);
                }
            }
        });

        // 处理手工、触摸拖放进度条问题
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });

        surfaceView.setOnTouchListener(touchListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            /* 返回按钮 */
            @Override
            public void onClick(View arg0) {
                // 关闭播放器并回传播放信息
                finishAndReport();
            }
        });
    }

    /**
     * Called from onDestroy. It detaches the seek-bar, surface and button listeners and the
     * completion and buffering listeners set in bindListeners.
     */
    private void unbindListeners() {
        seekBar.setOnSeekBarChangeListener(null);
        surfaceView.setOnClickListener(null);
        surfaceView.setOnTouchListener(null);
        playButton.setOnClickListener(null);

        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
    }

    /**
     * Returns true only when a limit exists, it has not yet been hit, and the position is at or
     * past it. For example, a 5-minute limit is 300000 ms: 300000 gives true and 299999 gives
     * false.
     */
    public boolean isTimeLimitReached(int seekPosition) {
        if (hasVipLimit && !vipLimitReached) {
            if (seekPosition >= vipPlayTimeMs) {
                return true;
            }
        }

        return false;

    }

    /**
     * Writes result "1" under code 40 only while a trial limit is still unreached, or for cached
     * playback. Otherwise it just finishes, which keeps any result set earlier, such as the "0"
     * from finishPlayback. Setting vipLimitReached makes a second call skip the result.
     */
    public void finishAndReport() {
        if ((hasVipLimit && !vipLimitReached) || useCache) { // 试看未达限或播放缓存视频时回传结果
            vipLimitReached = true;

            Intent intent = new Intent();
            intent.putExtra("knowledge_id", knowledgeId);

            JSONObject resultJson = null;
            String playVideosObjectStr = "";
            try {
                resultJson = new JSONObject();
                resultJson.put("result", "1");
                playVideosObjectStr = resultJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.putExtra("result", playVideosObjectStr);
            setResult(40, intent);
        }

        finish();
    }


    /**
     * 加载视频
     */
    final void startLoadingVideo() {
        if (resumePosition > 0 && videoUrl != null) {
            // 重新播放
            new VideoLoaderThread(resumePosition).start();

            isPrepared = true;

            int max = seekBar.getMax();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                seekBar.setProgress(max * resumePosition / duration);
            }
            loadingLayout.setVisibility(View.GONE);
        } else {
            // 第一次播放
            new VideoLoaderThread(startPosition).start();
        }
    }

    public void updateDuration() {
        if (mediaPlayer == null || totalTimeView == null) {
            return;
        }

        // Only runs after prepare, from PreparedListener, so the static duration used by the seek
        // conversions gets a real value here.
        duration = mediaPlayer.getDuration();
        String durationText = formatTime(duration);
        if (!TextUtils.isEmpty(durationText)) {
            totalTimeView.setText(durationText);
        }
    }

    /**
     * Brightness is put back to the values saved in initGestureAndAnimations. The mode is switched
     * back to automatic only if it was automatic before. The player is released last and the field
     * is nulled, so callbacks that null-check mediaPlayer return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        unbindListeners();
        cancelHideTimer();
        if (brightnessChanged) {
            BrightnessUtil.setBrightness(activity, savedBrightness);
            if (savedAutoBrightness) {
                BrightnessUtil.setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
            brightnessChanged = false;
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

    String originalUrl;
    View playerLoadView;

    /**
     * Carries the seek target into the prepared callback. Playback starts first and then seeks
     * when the target is above 0. After that updateDuration reads the now-valid duration and the
     * progress updater is started.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        int seekPosition;

        public PreparedListener(int seekPosition) {
            super();
            this.seekPosition = seekPosition;
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            loadingLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            controlsVisible = false;
            if (mediaPlayer != null) {
                mediaPlayer.start();
                if (seekPosition > 0) {
                    mediaPlayer.seekTo(seekPosition);
                }
                updateDuration();
                new Thread(myThread).start();

            }
        }
    }

    /**
     * Builds the final URL and prepares the player synchronously on this background thread. Any
     * exception along the way posts message 1 instead.
     */
    class VideoLoaderThread extends Thread {
        int seekPosition = 0;

        public VideoLoaderThread(int seekPosition) {
            super();
            this.seekPosition = seekPosition;
        }

        @Override
        public void run() {
            try {
                mediaPlayer.reset();

                String playUrl = new String(videoUrl);

                // When "sign=" appears after index 0 and has at least one character after it,
                // everything after "sign=" is URL-encoded as one value, but only if it has no "%"
                // yet. For example, "sign=a+b/c" becomes "sign=a%2Bb%2Fc". Any later parameters
                // are included in that value.
                int signPos = playUrl.indexOf("sign=");
                if (signPos > 0 && signPos + 5 < playUrl.length()) {
                    String signValue = playUrl.substring(signPos + 5);
                    int pos = signPos + 5;
                    String url = playUrl.substring(0, pos);
                    // 如果URL没有编码
                    int encodeValue = signValue.indexOf("%");
                    if (encodeValue < 0) {
                        // 进行URL编码
                        String rVal = URLEncoder.encode(signValue, "UTF-8");
                        playUrl = url + rVal;
                    }
                }

                // 日志中隐去签名参数
                String logUrl = playUrl;
                // For the log, everything after "sign=" is replaced with "***".
                int logSignPos = logUrl.indexOf("sign=");
                if (logSignPos > 0) {
                    logUrl = logUrl.substring(0, logSignPos + 5) + "***";
                }

                LogHelper.debug("MediaPlayerForVedioActivity:onCreate:", "have cache->" + useCache + ",after-> playing video is->" + logUrl);

                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setOnPreparedListener(new PreparedListener(seekPosition));
                mediaPlayer.prepare();
            } catch (Exception e) {
                // 数据加载失败
                handler.sendEmptyMessage(1);
            }
            super.run();
        }
    }

    /**
     * 每秒发送一次进度更新消息
     */
    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(5);
            handler.postDelayed(myThread, 1000);
        }
    }

    /**
     * 进度条拖动监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (mediaPlayer == null) {
                return;
            }
            // 用户手动拖放了播放进度
            if (fromUser && duration > 0) {
                int seekPosition;
                seekPosition = seekBar.getProgress() * duration / 10000;
                // Crossing the trial limit ends playback through finishPlayback. The player is
                // paused and the play icon is shown instead of seeking.
                if (isTimeLimitReached(seekPosition)) {
                    finishPlayback();

                    // 保持播放状态一致性
                    playButton.setBackgroundResource(R.drawable.play_button);
                    mediaPlayer.pause();


                    return;
                }

                mediaPlayer.seekTo(seekPosition);
                if (!isPrepared) {
                    isPrepared = true;
                    new Thread(myThread).start();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private View.OnTouchListener touchListener = new SurfaceTouchListener(this);

    /**
     * 快进，快退
     */
    public void seekByGesture(float scrollVal, double scrollOffset) {
        if (mediaPlayer == null || duration <= 0) {
            return;
        }
        int currentPosition = mediaPlayer.getCurrentPosition();
        Boolean forward = false;
        int seekPosition;
        if (scrollVal <= -4.0f) {// forward
            int seekStep = Math.abs((int) (scrollVal / 4.0f));
            if (duration - currentPosition <= 2000) {
                return;
            }
            forward = true;
            seekPosition = (int) (currentPosition + seekStep * 1000f);
            seekOffset += Math.abs(seekStep);
            if (duration - seekPosition <= 2000) // 距结尾不足2秒时，停在结尾前2秒
                seekPosition = duration - 2000;

        } else if (scrollVal >= 4.0f) {// back
            int seekStep = (int) (scrollVal / 4.0f);
            seekPosition = (int) (currentPosition - seekStep * 1000f);
            seekOffset -= Math.abs(seekStep);
            if (seekPosition <= 0) // 退到开头之前则归零
                seekPosition = 0;
        } else {
            return;
        }

        // The fraction is clamped to 0.1–1: for example, 30000 of 600000 gives 0.05, which becomes
        // 0.1.
        float progress = 1.0f;
        if (duration != 0) {
            progress = (float) seekPosition / (float) duration;
            if (progress > 1) {
                progress = 1.0f;
            } else if (progress <= 0.1) {
                progress = 0.1f;
            }
        }
        showProgressOverlay(forward, seekPosition, progress);
        // 定位到指定位置
        mediaPlayer.seekTo(seekPosition);
        // Message 5 is sent at once so the progress display follows the jump without waiting for
        // the next one-second tick.
        handler.sendEmptyMessage(5);
    }

    /**
     * Formats milliseconds as [HH:]MM:SS, dropping the hour part when it is 0. For example,
     * 3725000 is 3725 s, which gives "01:02:05", and 65000 gives "01:05".
     */
    public String formatTime(int time) {
        int totalSecond = time / 1000;
        int hour = totalSecond / 3600;
        int minute = totalSecond / 60 % 60;
        int second = totalSecond % 60;
        String hourStr;
        if (hour > 0) {
            String hourText = String.valueOf(hour);
            hourStr = (hourText.length() == 1 ? "0" + hourText : hourText) + ":";
        } else {
            hourStr = "";
        }
        String minuteStr = String.valueOf(minute);
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
        } else if (minuteStr.length() == 0) {
            minuteStr = "00";
        }
        String timeStr = hourStr + minuteStr + ":";
        String secondStr = String.valueOf(second);
        if (secondStr.length() == 1) {
            secondStr = "0" + secondStr;
        } else if (secondStr.length() == 0) {
            secondStr = "00";
        }
        return timeStr + secondStr;
    }

    /**
     * Any pending hide timer is cancelled first, so only one is ever scheduled. The controls then
     * fade in over 200 ms and hide again after 4000 ms.
     */
    public void showControls() {
        cancelHideTimer();
        scheduleHideControls();
        backButton.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        controlsVisible = true;
        controlLayout.startAnimation(animationIn);
        backLayout.startAnimation(animationIn);
    }

    /**
     * Also cancels the timer, because a tap can hide the controls before the timer fires. The
     * fade-out takes 1000 ms.
     */
    public void hideControls() {

        cancelHideTimer();
        controlLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        controlsVisible = false;

        controlLayout.startAnimation(animationOut);
        backLayout.startAnimation(animationOut);
    }

    /**
     * The loading layout is hidden after 4000 ms whether or not the video has loaded.
     */
    public void showLoading() {
        loadingText.setText(R.string.loading_text_tip);
        loadingLayout.setVisibility(View.VISIBLE);

        if (handler == null) {
            handler = new Handler();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, 4000);
    }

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
     * Overwrites the timer fields without cancelling them, so callers cancel first, as
     * showControls does.
     */
    public void scheduleHideControls() {
        hideTimer = new Timer();
        hideTask = new HideControlsTask();
        hideTimer.schedule(hideTask, 4000);
    }

    public void initGestureAndAnimations() {

        duration = 0;
        activity = this;
        gestureDetector = new GestureDetector(activity, new MyGestrueListener());
        gestureDetector.setIsLongpressEnabled(true);
        // 记录当前亮度
        savedBrightness = BrightnessUtil.getBrightness(activity);
        savedAutoBrightness = BrightnessUtil.isAutoBrightness(activity);


        animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(200);
        animationOut.setDuration(1000);
    }

    /**
     * The trial time is given in minutes. "3" becomes 180000 ms and turns the limit on. "0", an
     * empty string or a non-numeric value leaves no limit, and a parse exception is caught.
     */
    public void parseVipTime() {
        vipLimitReached = false;
        hasVipLimit = false;
        vipPlayTimeMs = 0;
        try {
            if (!TextUtils.isEmpty(vipPlayTime)) {
                int vipMinutes = Integer.valueOf(vipPlayTime);
                if (vipMinutes > 0) {
                    vipPlayTimeMs = vipMinutes * 60000;
                    hasVipLimit = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerBatteryReceiver() {
        batteryIconRes = R.drawable.batteryfull;

        powerReceiver = new PowerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        // onReceive runs on the main thread after this method returns. The defaults below are
        // therefore in place before the first battery broadcast replaces them.
        registerReceiver(powerReceiver, filter);

        batteryLevel = 100.0f;
        charging = false;
        seekOffset = 0;
    }

    /**
     * Fed by onTouchEvent through gestureDetector.
     */
    class MyGestrueListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            scrollStarted = false;
            float screenX = e1.getX();
            // The square root of a square is the absolute value, so r is |distanceX| +
            // |distanceY|. A zero-length scroll is ignored.
            double r = Math.sqrt(Math.pow(distanceX, 2))
                    + Math.sqrt(Math.pow(distanceY, 2));
            if (r == 0.0)
                return false;
            int max = ChannelUtil.getScreenWidth(activity);

            // 纵向分量占比超过阈值视为上下滑动
            if (Math.abs(distanceY / r) > 0.6544984694978736) {


                if (gestureMode != 1) {
                    if (screenX > max / 2) {// right,音量调节
                        gestureMode = 2;
                        adjustVolume(distanceY, r);

                    } else {// left,亮度调节
                        gestureMode = 3;
                        adjustBrightness(distanceY, r);
                    }
                }

            } else if (gestureMode == 1 || gestureMode == 0) {
                seekByGesture(distanceX, r);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are ignored until playback has been prepared. Pausing stores the
            // position in resumePosition.
            if (!isPrepared) {
                return false;
            }
            if (mediaPlayer.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.play_button);
                mediaPlayer.pause();
                resumePosition = mediaPlayer.getCurrentPosition();
            } else {
                if (!isPrepared) {
                    isPrepared = true;
                    new Thread(myThread).start();
                }
                mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.pause_button);
            }
            return true;
        }

    }

    public void showBrightnessOverlay(float progress) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.VISIBLE);
        progressOperationLayout.setVisibility(View.GONE);
        operationText.setText(R.string.light_text_tip);
        operationIcon.setImageResource(R.drawable.video_brightness_bg);
        ViewGroup.LayoutParams lp = operationBar.getLayoutParams();
        // The bar's width is the full bar's width times progress. For example, 200 px at 0.5 gives
        // 100 px.
        lp.width = (int) (findViewById(R.id.change_operation_full).getLayoutParams().width * progress);
        operationBar.setLayoutParams(lp);

    }

    public void showVolumeOverlay(float progress) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.VISIBLE);
        progressOperationLayout.setVisibility(View.GONE);
        operationText.setText(R.string.volume_text_tip);
        operationIcon.setImageResource(R.drawable.video_change_volume_bg);
        ViewGroup.LayoutParams lp = operationBar.getLayoutParams();
        lp.width = (int) (findViewById(R.id.change_operation_full).getLayoutParams().width * progress);
        operationBar.setLayoutParams(lp);

    }

    public void showProgressOverlay(Boolean isforward, int seekPosition, float progress) {
        gestureOperationView.setVisibility(View.VISIBLE);
        changeOperationLayout.setVisibility(View.GONE);
        progressOperationLayout.setVisibility(View.VISIBLE);
        if (!isforward) {
            forwardIcon.setImageResource(R.drawable.video_gestrue_change_backward);
        } else {
            forwardIcon.setImageResource(R.drawable.video_gestrue_change_forward);
        }
        String currentTime = formatTime(seekPosition);
        String totaltime = formatTime(duration);
        currentProgressText.setText(currentTime);
        totalProgressText.setText(totaltime);
    }

    /**
     * distanceY is positive when the finger moves up, which raises the volume by 1. A value of -4
     * or lower lowers it by 1, and the result is clamped to 0..max. For example, 7 of 15 shows a
     * bar at about 0.47. A max of 0 shows a full bar.
     */
    public void adjustVolume(float scrollVal, double scrollOffset) {
        int currentVolume = VolumeUtil.getVolume(activity);
        int maxVolume = VolumeUtil.getMaxVolume(activity);
        float progress = 0F;
        if (scrollVal >= 4.0f) {
            currentVolume = currentVolume + 1;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
        } else if (scrollVal <= -4.0f) {
            currentVolume = currentVolume - 1;
            if (currentVolume <= 0) {
                currentVolume = 0;
            }
        } else {
            return;
        }
        if (maxVolume != 0) {
            progress = (float) currentVolume / (float) maxVolume;
        } else {
            progress = 1.0f;
        }
        showVolumeOverlay(progress);
        VolumeUtil.setVolume(activity, currentVolume);
    }

    public void adjustBrightness(float scrollVal, double scrollOffset) {

        // Any brightness gesture switches to manual mode (0) and marks the change, so onDestroy
        // restores the saved settings.
        brightnessChanged = true;
        if (BrightnessUtil.isAutoBrightness(activity)) {
            BrightnessUtil.setBrightnessMode(activity, 0);
        }
        float progress = 0.0f;
        if (scrollVal >= 4.0f || scrollVal <= -4.0f) {
            // The step is scrollVal / 4. For example, 8 adds 2, so 128 with a max of 255 gives 130
            // and a bar of about 0.51. The clamp to 0.039–1 applies only to the overlay;
            // setBrightness receives the unclamped sum.
            int brightnessStep = (int) (scrollVal / 4.0f);
            int currentBrightness = BrightnessUtil.getBrightness(activity);
            int maxBrightness = BrightnessUtil.getMaxBrightness();
            int seekPosition = currentBrightness + brightnessStep;
            progress = (float) seekPosition / maxBrightness;
            if (progress > 1) {
                progress = 1.0f;
            } else if (progress <= 0.039f) {
                progress = 0.039f;
            }


            showBrightnessOverlay(progress);
            BrightnessUtil.setBrightness(activity, seekPosition);
        }
    }

    /**
     * Runs on the Timer's own thread, so the hide is posted to the UI thread.
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here. It reports the result the same way as the on-screen back
        // button and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            finishAndReport();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public class PowerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // level divided by scale gives the remaining fraction: 45 of 100 gives 45.0. A
                // missing scale keeps the raw level, and a missing level of -1 leaves batteryLevel
                // unchanged.
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                float batteryLevelRemain = level;
                if (scale > 0) {
                    batteryLevelRemain = level / (float) scale;
                }
                if (0 <= batteryLevelRemain) {
                    batteryLevel = batteryLevelRemain * 100;
                }

                int status = intent.getIntExtra("status", -1);

                charging = false;
                if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
                    charging = true;
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.sendEmptyMessage(4);

        PageStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageStatistics.onResume(this);
    }

    /**
     * EventBus calls this on the main thread for LogoutEvent while the activity is registered,
     * from onCreate until onDestroy. The dialog is shown only when isLoaded() is true.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (isLoaded()) {
            //账号状态发生改变
            new ConfirmDialog(this).show("温馨提示", AppContextHolder.getString(R.string.logout_pass),
                    AppContextHolder.getString(R.string.confirm));
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // For cached playback a non-empty cache path replaces the URL. A URL that is neither
            // cached nor a network URL only shows a toast and is never loaded.
            if (useCache) {
                if (!cachePath.isEmpty()) {
                    videoUrl = cachePath;
                    sourceLabel = "（已缓存） ";
                }
                handler.sendEmptyMessage(2);
            } else if (URLUtil.isNetworkUrl(videoUrl)) {
                handler.sendEmptyMessage(2);
            } else {
                ToastHelper.makeText(getApplicationContext(), "无效文件", 0).show();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                if (mediaPlayer != null) {
                    // The position is saved before stopping, so a later load can go on from the
                    // same point. isPrepared is cleared only when the player was playing.
                    resumePosition = mediaPlayer.getCurrentPosition();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    isPrepared = false;
                }
                MediaPlayerForVedioActivity.this.restartPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
