/*
 * Plays one video with a BVideoView, taking the source either from the intent's data URI or from a
 * bundle of course parameters (web URL or cached file, title, start position, trial minutes).
 * Every playback change is sent as a PlayerState code to PlayerHandler on the main looper, whose
 * methods set playerState, which togglePlayback then reads to pick the next message. A one-second
 * scheduled task, the player listeners, a battery receiver and a gesture detector feed the UI, and
 * drags reach onVolumeScroll, onBrightnessScroll and onSeekScroll. On destroy, changed brightness
 * is restored, the scaling preference and progress are saved, and exit paths may set a result
 * intent for the caller.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.framework.player.settings.SystemSettingsUtil;
import com.baidu.bgbedu.framework.player.settings.VolumeUtil;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.LogUtil2;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.commonx.util.ChannelUtil;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.cyberplayer.core.BVideoView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 视频播放器
 */
public class PlayerActivity extends Activity {

	/**
	 * Raw source as read from the intent, before the sign parameter is re-encoded.
	 */
	String videoUrl;
	/**
	 * Source actually handed to the player; togglePlayback replays it from zero after the video
	 * finishes.
	 */
	private String playUrl;
	private String videoName = "必过宝-为您而过";

	private String cachePath;

	/**
	 * Returned to the caller in the result intent by finishWithResult and exitPlayer.
	 */
	private String knowledgeId = "1100";

	GestureDetector gestureDetector;

	// 播放控制
	View controlContainer;

	ImageView playButton;

	TextView playedTimeView;

	SeekBar seekBar;

	TextView totalTimeView;

	// 顶部控制
	private TextView titleView;

	TextView topTimeView;

	ImageView batteryView;

	private View topBackView;

	// 手势调节
	private View gestureView;

	GestureMode gestureMode = GestureMode.GESTURE_IDEL;

	int screenWidth;

	/**
	 * Target second shown by the seek preview; each onSeekScroll step starts from it, so
	 * successive drags accumulate.
	 */
	int seekSeconds = 0;

	private View volumeView;
	private View volumeValueView;
	private int maxVolume = 0;

	private View brightnessView;

	private View brightnessValueView;
	private int maxBrightness = 0;
	private int savedBrightness;
	private boolean savedAutoBrightness, brightnessChanged;

	private View speedView;

	private TextView speedTimeView;

	private TextView speedTotalTimeView;

	private ImageView speedDirectionView;

	/**
	 * Current position, treated as seconds by formatTime and checkTrialLimit; also the offset
	 * startPlayback seeks to before starting.
	 */
	int playPosition = 0;
	/**
	 * Total length in seconds, set by updateDuration; while it is 0, onSeekScroll ignores drags
	 * and saveProgress always takes the reset branch.
	 */
	private int duration = 0;

	View loadingView;

	TextView loadingTextView;

	View loadView;

	private ImageView loadImageView;

	/**
	 * Guards show/hide of the controls: while it is true, showControls and hideControls do
	 * nothing, so only one transition is queued at a time.
	 */
	AtomicBoolean controlsAnimating = new AtomicBoolean(false);

	boolean controlsVisible = true;

	boolean cached = false;
	private String layoutWebUrl;
	/**
	 * Trial limit in seconds derived from vipPlayTime (minutes); Integer.MAX_VALUE means no limit.
	 */
	private int maxPlayTime = Integer.MAX_VALUE;
	private String vipPlayTime = "0";

	enum PlayerState {
		DEFAULT(0),
		NET_ERROR(1),
		LOCAL_ERROR(2),
		VIDEO_PLAYING(3),
		VIDEO_PAUSE(4),
		VIDEO_FINISH(5),
		VIDEO_PLAY(6),
		VIDEO_CONTINUE(7),
		VIDEO_SEEK(8);

		private int code;

		private PlayerState(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}

		/**
		 * Maps a Message.what back to a state; any code outside 0 to 8, e.g. 9, falls through to
		 * DEFAULT, which the handler ignores.
		 */
		public static PlayerState fromCode(int code) {
			PlayerState state = PlayerState.DEFAULT;
			switch (code) {
				case 0:
					state = PlayerState.DEFAULT;
					break;
				case 1:
					state = PlayerState.NET_ERROR;
					break;
				case 2:
					state = PlayerState.LOCAL_ERROR;
					break;
				case 3:
					state = PlayerState.VIDEO_PLAYING;
					break;
				case 4:
					state = PlayerState.VIDEO_PAUSE;
					break;
				case 5:
					state = PlayerState.VIDEO_FINISH;
					break;
				case 6:
					state = PlayerState.VIDEO_PLAY;
					break;
				case 7:
					state = PlayerState.VIDEO_CONTINUE;
					break;
				case 8:
					state = PlayerState.VIDEO_SEEK;
					break;
			}
			return state;
		}
	}

	// handler
	PlayerHandler handler;

	// 播放器
	BVideoView videoView;
	boolean initialized;

	// 线程池
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	/**
	 * compareAndSet on this flag lets startProgressTimer schedule the task only once even if
	 * called again.
	 */
	private AtomicBoolean timerStarted = new AtomicBoolean(false);
	boolean destroyed = false;
	private boolean playOnStart = true;
	int unusedCounter = 0;

	boolean fullScreen = true;

	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen from dimming or locking while the activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_player_new);

		// Views must exist before the posted setup runs, since loadVideo writes titleView and the
		// handler methods touch playButton and seekBar.
		initViews();
		// Posting to the decor view defers the rest of setup until the view hierarchy has been
		// attached and laid out.
		getWindow().getDecorView().post(new PlayerSetupRunnable(this));
		// Needed for onEventMainThread to receive LogoutEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	final void initHandler() {
		handler = new PlayerHandler(Looper.getMainLooper());
	}

	// 初始化视图
	private void initViews() {
		initLoadingView();
		initLoadView();
		initPlayer();
		initControls();
	}

	/**
	 * handler must already exist when this runs, because both source branches send messages to it.
	 */
	final void loadVideo() {
		initDisplayParams();

		// 获取播放参数
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// A data URI takes priority; in that case the bundle is not read, so title, trial limit
		// and start position keep their field defaults.
		if (uri != null) {
			// With a scheme (http, file, content) the full URI string is used; a bare path is used
			// as a file path.
			if (uri.getScheme() != null) {
				videoUrl = uri.toString();
			}
			else {
				videoUrl = uri.getPath();
			}
		}
		else {
			Bundle bundle = getIntent().getBundleExtra("bundle_info");
			layoutWebUrl = bundle.getString("layout_web_url");
			cachePath = bundle.getString("video_cache_path", "");
			cached = bundle.getBoolean("video_cache", false);
			videoName = bundle.getString("video_name", "必过宝-");
			knowledgeId = bundle.getString("knowledge_id", "0");
			playPosition = bundle.getInt("video_play_time", 0);
			// When the key is missing the default is the string of Integer.MAX_VALUE, which the
			// conversion below turns back into no limit.
			vipPlayTime = bundle.getString("video_vip_play_time", Integer.MAX_VALUE + "");

			videoUrl = layoutWebUrl;
			// A cached file plays from cachePath with no trial limit; otherwise the web URL is
			// used and a missing network only shows a toast, playback is still attempted.
			if (cached) {
				videoUrl = cachePath;
				vipPlayTime = Integer.MAX_VALUE + "";
			}
			else if (!NetworkUtils.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(PlayerState.NET_ERROR.getCode());
			}

			try {
				// E.g. "5" gives 300 seconds. "0" gives 0 and becomes unlimited; the default
				// "2147483647" times 60 wraps to -60 in int arithmetic and also becomes unlimited;
				// a non-numeric string throws and is caught.
				maxPlayTime = Integer.valueOf(vipPlayTime) * 60;
				if (maxPlayTime <= 0) {
					maxPlayTime = Integer.MAX_VALUE;
				}
			}
			catch (Exception e) {
				maxPlayTime = Integer.MAX_VALUE;
			}

			titleView.setText(videoName);
		}
		if (!TextUtils.isEmpty(videoUrl)) {
			String url = new String(videoUrl);
			int signIndex = url.indexOf("sign=");
			// Needs "sign=" past index 0 and at least one character after it; e.g. "...&sign=ab+c"
			// splits into head "...&sign=" and sign "ab+c".
			if (signIndex > 0 && signIndex + "sign=".length() < url.length()) {
				String sign = url.substring(signIndex + "sign=".length());
				String head = url.substring(0, signIndex + "sign=".length());
				// Only a sign that contains '+' and no '%' is encoded, so an already encoded value
				// is not encoded twice; "ab+c" becomes "ab%2Bc".
				if ((sign.indexOf("%") < 0) && (sign.indexOf("+") >= 0)) {

					try {
						sign = URLEncoder.encode(sign, "UTF-8");
						url = head + sign;
					}
					catch (Exception e) {
						// do nothing;
					}
				}
			}
			playUrl = url;
			// Playback starts through the handler so that startPlayback runs on the main thread
			// with the URL carried in msg.obj.
			Message msg = handler.obtainMessage(PlayerState.VIDEO_PLAY.getCode(), url);
			handler.sendMessage(msg);
		}
		else {
			ToastUtils.makeToastWithDuration(PlayerActivity.this, "data error", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void initDisplayParams() {
		screenWidth = ChannelUtil.getScreenWidth(this);
		maxVolume = VolumeUtil.getMaxVolume(this);
		maxBrightness = SystemSettingsUtil.getMaxBrightness();
		savedBrightness = SystemSettingsUtil.getBrightness(this);
		savedAutoBrightness = SystemSettingsUtil.isAutoBrightness(this);
		initialized = true;
	}

	private int getProgressColor() {
		int color = Color.parseColor("#29a670");
		return color;
	}

	private int getLoadingDrawable() {
		return R.drawable.player_load;
	}

	private void showLoading() {
		// Shows the overlay only when it is hidden, and queues a 5 second timeout runnable
		// alongside the show.
		if (loadingView != null && !loadingView.isShown()) {
			loadingView.post(new ShowLoadingRunnable(this));
			loadingView.postDelayed(new LoadingTimeoutRunnable(this), 5000);
		}
	}

	private void postLoadingState(final int state) {
		if (loadingView != null) {
			loadingView.post(new LoadingStateRunnable(this, state));
		}
	}

	final void hideLoading() {
		if (loadingView != null && loadingView.isShown()) {
			// Hiding is delayed 500 ms after the request.
			loadingView.postDelayed(new HideLoadingRunnable(this), 500);
		}
	}

	private void initLoadView() {
		loadView = findView(R.id.ap_player_load);
		loadImageView = findView(R.id.ap_player_load_img);

		// The same preference file is written back by saveSettings, which stores the scaling
		// choice read here.
		SharedPreferences sharedPreferences = getSharedPreferences("sp_video_file", Context.MODE_PRIVATE);
		boolean isFirstUse = sharedPreferences.getBoolean("first_use_video", true);
		// Read here, before initPlayer runs in initViews, because initPlayer picks the scaling
		// mode from this value.
		fullScreen = sharedPreferences.getBoolean("is_full_screen", true);

		// The guide image is shown only on the first launch; the flag is cleared with a
		// synchronous commit before showing it.
		if (isFirstUse) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("first_use_video", false);
			editor.commit();

			try {
				loadImageView.setImageResource(getLoadingDrawable());
			}
			catch (Exception e) {
				e.printStackTrace();
				loadImageView.setImageResource(R.drawable.player_load);
			}
			if (!loadView.isShown()) {
				loadView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (loadView.isShown()) {
				loadView.setVisibility(View.GONE);
			}
		}

		loadView.setOnClickListener(new LoadGuideClickListener(this));

		// The guide is scheduled to hide after 10 seconds whether or not it was shown.
		loadView.postDelayed(new HideLoadGuideRunnable(this), 10000);
	}

	private void initLoadingView() {
		loadingView = findView(R.id.ap_loading);
		loadingTextView = findView(R.id.ap_loading_text);

		showLoading();
	}

	private void initTopControls() {
		topBackView = findView(R.id.ap_control_top_back);
		topBackView.setOnClickListener(new TopBackClickListener(this));

		titleView = findView(R.id.ap_control_top_title);
		titleView.setText(videoName);

		topTimeView = findView(R.id.ap_control_top_time);
		// The periodic timer starts as soon as the top controls exist, before any video is loaded.
		startProgressTimer();

		batteryView = findView(R.id.ap_control_top_battery);
		// Paired with unregisterReceiver in onDestroy.
		registerBatteryReceiver();
	}

	private void initBottomControls() {
		playButton = findView(R.id.ap_control_bottom_play);
		playButton.setOnClickListener(new PlayButtonClickListener(this));

		playedTimeView = findView(R.id.ap_control_bottom_played_time);
		seekBar = findView(R.id.ap_control_bottom_seek_bar);
		totalTimeView = findView(R.id.ap_control_bottom_total_time);
		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarChangeListener(this));

		refreshPlayButton();
	}

	final void togglePlayback() {
		// FINISH restarts from position 0, PAUSE resumes, PLAYING pauses; DEFAULT and VIDEO_PLAY
		// (still starting or seeking) are ignored.
		if (PlayerState.VIDEO_FINISH == playerState) {
			showLoading();
			playPosition = 0;
			Message msg = handler.obtainMessage(PlayerState.VIDEO_PLAY.getCode(), playUrl);
			handler.sendMessage(msg);
		}
		else if (PlayerState.VIDEO_PAUSE == playerState) {
			handler.sendEmptyMessage(PlayerState.VIDEO_CONTINUE.getCode());
		}
		else if (PlayerState.VIDEO_PLAYING == playerState) {
			handler.sendEmptyMessage(PlayerState.VIDEO_PAUSE.getCode());
		}
	}

	private void refreshPlayButton() {
		if (playButton != null) {
			playButton.post(new RefreshPlayButtonRunnable(this));
		}
	}

	private void initGestureViews() {
		gestureView = findView(R.id.ap_guesture);

		brightnessView = findView(R.id.ap_brightness);
		brightnessValueView = findView(R.id.ap_brightness_value);

		volumeView = findView(R.id.ap_volume);
		volumeValueView = findView(R.id.ap_volume_value);

		speedView = findView(R.id.ap_speed);
		speedTimeView = findView(R.id.ap_speed_time);
		speedTotalTimeView = findView(R.id.ap_speed_total_time);
		speedDirectionView = findView(R.id.ap_speed_direction);

		initGestureDetector();
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));

		gestureView.setOnTouchListener(new GestureTouchListener(this));
	}

	final void hideGestureViews() {
		hideView(brightnessView);
		hideView(volumeView);
		hideView(speedView);
	}

	private void hideView(View gestureView) {
		if (gestureView != null && gestureView.isShown()) {
			gestureView.post(new HideGestureViewRunnable(this, gestureView));
		}
	}

	public void onVolumeScroll(float dy, double speed) {
		// Each call moves volume by a single step whatever the drag size; drags under 4 pixels
		// either way are ignored.
		int curVolume = VolumeUtil.getVolume(this);
		int max = maxVolume;
		if (dy >= 4) {
			curVolume++;
			if (curVolume > max) {
				curVolume = max;
			}
		}
		else if (dy <= -4) {
			curVolume--;
			if (curVolume <= 0) {
				curVolume = 0;
			}
		}
		else {
			return;
		}

		float weight = 1;
		// Weight is the volume as a percentage of max, e.g. 7 of 15 gives about 46.7; a max of 0
		// falls back to 1.
		if (max != 0) {
			weight = (float) curVolume / max * 100;
		}

		setVolumeWeight(weight);

		// The bar is updated before the stream volume is changed, both from the clamped curVolume.
		VolumeUtil.setVolume(this, curVolume);
	}

	private void setVolumeWeight(float weight) {
		if (volumeView != null) {
			volumeView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) volumeValueView.getLayoutParams();
			layoutParams.weight = weight;
			volumeValueView.setLayoutParams(layoutParams);
		}

	}

	public void onBrightnessScroll(float dy, double speed) {
		// Marks that onDestroy must restore the saved brightness and mode.
		brightnessChanged = true;
		if (SystemSettingsUtil.isAutoBrightness(this)) {
			// Manual mode is forced first, since the brightness value set below would not apply
			// under automatic mode.
			SystemSettingsUtil.setBrightnessMode(this, 0);
		}

		if (dy >= 4 || dy <= -4) {
			// Every 4 pixels of drag is one brightness unit, e.g. dy 10 gives 2 and dy -9 gives
			// -2.
			int v = (int) (dy / 4);
			int nv = SystemSettingsUtil.getBrightness(this) + v;
			int max = SystemSettingsUtil.getMaxBrightness();

			// The fraction is clamped to 0.039..1 only for the display bar; the unclamped nv is
			// what gets written to the setting.
			float brightness = (float) nv / max;
			if (brightness > 1) {
				brightness = 1.0f;
			}
			if (brightness <= 0.039f) {
				brightness = 0.039f;
			}

			float weight = brightness * 100;
			setBrightnessWeight(weight);
			SystemSettingsUtil.setBrightness(this, nv);
		}
	}

	private void setBrightnessWeight(float weight) {
		if (volumeView != null) {
			brightnessView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brightnessValueView.getLayoutParams();
			layoutParams.weight = weight;
			brightnessValueView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Seeking is only previewed here by updating seekSeconds and the speed view; this method does
	 * not call the player.
	 */
	public void onSeekScroll(float dx, double speedX) {
		if (videoView == null || duration == 0) {
			return;
		}

		// 当前位置毫秒数
		int curPlaySec = seekSeconds * 1000;
		// This local shadows the field and holds the length in milliseconds.
		int duration = this.duration * 1000;
		int curPlaySecTemp = 0;
		Boolean forward = false;
		if (dx <= -4) {
			// Every 4 pixels of drag is one second, e.g. at 30 s of 100 s, dx -12 moves forward to
			// 33 s.
			int v = Math.abs((int) (dx / 4));
			// Within 2 seconds of the end no forward move is made, e.g. at 99 s of 100 s the call
			// returns.
			if (duration - curPlaySec <= 2000) {
				return;
			}

			curPlaySecTemp = (int) (curPlaySec + v * 1000f);
			if (duration - curPlaySecTemp > 2000) {
				forward = true;
			}
			else {
				// A forward jump that would land within 2 seconds of the end is clamped to end
				// minus 2 s.
				curPlaySecTemp = duration - 2000;
				forward = true;
			}
		}
		else if (dx >= 4) {
			int v = (int) (dx / 4);
			// Backward moves clamp at 0 and leave forward false, e.g. at 30 s, dx 8 goes to 28 s.
			curPlaySecTemp = (int) (curPlaySec - v * 1000f);
			if (curPlaySecTemp <= 0) {
				curPlaySecTemp = 0;
			}
		}
		else {
			return;
		}
		// Integer division truncates the millisecond target back to whole seconds.
		int seconds = curPlaySecTemp / 1000;
		showSeekProgress(forward, seconds, this.duration);
	}

	private void showSeekProgress(boolean forward, int curSeconds, int totalSeconds) {
		seekSeconds = curSeconds;

		speedTimeView.setTextColor(getProgressColor());
		speedTimeView.setText(formatTime(curSeconds));
		speedTotalTimeView.setText(formatTime(totalSeconds));
		if (forward) {
			speedDirectionView.setImageResource(R.drawable.video_gestrue_change_forward);
		}
		else {
			speedDirectionView.setImageResource(R.drawable.video_gestrue_change_backward);
		}
		speedView.setVisibility(View.VISIBLE);
	}

	// 初始化播放器
	private void initPlayer() {
		videoView = findView(R.id.ap_player);
		BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
		videoView.setDecodeMode(1);
		videoView.setRetainLastFrame(true);
		videoView.showCacheInfo(false);
		// fullScreen was loaded from preferences by initLoadView earlier in initViews.
		if (fullScreen) {
			videoView.setVideoScalingMode(1);
		}
		else {
			videoView.setVideoScalingMode(2);
		}

		setPlayerListeners();
	}

	private void setPlayerListeners() {

		videoView.setOnPreparedListener(new PlayerPreparedListener(this));

		videoView.setOnCompletionListener(new PlayerCompletionListener(this));

		videoView.setOnPlayingBufferCacheListener(new PlayerBufferCacheListener(this));

		videoView.setOnNetworkSpeedListener(new PlayerNetworkSpeedListener(this));

		videoView.setOnErrorListener(new PlayerErrorListener(this));
	}

	private void initControls() {
		controlContainer = findView(R.id.ap_control_content);
		initTopControls();
		initBottomControls();
		initGestureViews();
		scheduleHideControls();
	}

	private void startProgressTimer() {
		// Runs PlayerTimerTask on the scheduler thread every second after a one second delay, not
		// on the main thread.
		if (timerStarted.compareAndSet(false, true)) {
			scheduler.scheduleWithFixedDelay(new PlayerTimerTask(this), 1, 1, TimeUnit.SECONDS);
		}
	}

	final void updateDuration() {
		if (totalTimeView != null && videoView != null) {
			int duration = videoView.getDuration();
			// The total-time view is refreshed only when the reported duration changes, so
			// repeated calls with the same length post nothing.
			if (duration != this.duration) {
				this.duration = duration;
				totalTimeView.post(new UpdateTotalTimeRunnable(this));
			}
		}
	}

	private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);

	private void registerBatteryReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.BATTERY_CHANGED");
		registerReceiver(batteryReceiver, filter);
	}

	public void onEventMainThread(LogoutEvent event) {
		new AskDialog(this).postOneButtonDialog(AppHelper.getString(R.string.logout_pass), AppHelper.getString(R.string.confirm), null);
	}

	final void onScreenTap() {
		if (controlsVisible) {
			hideControls();
		}
		else {
			showControls();
		}
	}

	private void showControls() {
		// Showing also schedules an auto-hide 3 seconds later.
		if (controlContainer != null && controlsAnimating.compareAndSet(false, true)) {
			controlContainer.post(new ShowControlsRunnable(this));
			scheduleHideControls();
		}
	}

	private void scheduleHideControls() {
		if (controlContainer != null) {
			controlContainer.postDelayed(new AutoHideControlsRunnable(this), 3000);
		}
	}

	final void hideControls() {
		if (controlContainer != null && controlsAnimating.compareAndSet(false, true)) {
			controlContainer.post(new HideControlsRunnable(this));
		}
	}

	/**
	 * Used when the trial limit is reached; reports result "0" with the knowledge id under result
	 * code 40.
	 */
	private void finishWithResult() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("knowledge_id", knowledgeId);

		// 播放结果
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", "0");
			result = jsonObj.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		resultIntent.putExtra("result", result);

		// The caller distinguishes this screen's results by code 40.
		setResult(40, resultIntent);

		finish();
	}

	// 返回
	final void exitPlayer() {
		// Only cached playback reports a result ("1") on exit; streamed playback finishes without
		// setting one.
		if (cached) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("knowledge_id", knowledgeId);

			// 播放结果
			String result = "";
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("result", "1");
				result = jsonObj.toString();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			resultIntent.putExtra("result", result);

			setResult(40, resultIntent);
		}
		finish();
	}

	private void checkTrialLimit() {
		// Checked on every PLAYING update, so playback is stopped, a purchase toast shown and the
		// activity finished once the position reaches the trial limit.
		if (playPosition >= maxPlayTime) {
			handler.sendEmptyMessage(PlayerState.VIDEO_FINISH.getCode());
			ToastUtils.makeToastWithDuration(PlayerActivity.this, "请先购买", Toast.LENGTH_SHORT).show();
			finishWithResult();
		}
	}

	@Override
	public void onBackPressed() {
		exitPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatUtils.resumePage(this);
		destroyed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatUtils.pausePage(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		EventBus.getDefault().unregister(this);
		unregisterReceiver(batteryReceiver);
		// Brightness and automatic mode are restored only if a brightness drag happened, using
		// values captured in initDisplayParams.
		if (brightnessChanged) {
			SystemSettingsUtil.setBrightness(this, savedBrightness);
			if (savedAutoBrightness) {
				SystemSettingsUtil.setBrightnessMode(this, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
		}

		saveSettings();
	}

	private void saveSettings() {
		SharedPreferences sp = getSharedPreferences("sp_video_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("is_full_screen", fullScreen);
		editor.commit();
		saveProgress();
	}

	private void saveProgress() {
		try {
			// Progress is saved only between the start and the last 10 seconds; e.g. with duration
			// 600, position 595 resets instead.
			if (playPosition > 0 && playPosition < duration - 10) {
				Thread mSaveThread = new Thread(new SaveProgressRunnable(this));
				mSaveThread.start();
			}
			else {
				Thread mSaveThread = new Thread(new ResetProgressRunnable(this));
				mSaveThread.start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private <T extends View> T findView(int resId) {
		return (T) this.findViewById(resId);
	}

	private void showNetworkError() {
		ToastUtils.makeToastWithDuration(PlayerActivity.this, "网络连接失败，请稍后再试!", Toast.LENGTH_LONG).show();
	}

	private void showLocalError() {
		ToastUtils.makeToastWithDuration(PlayerActivity.this, "视频文件错误或者播放器出问题,导致不能完成播放，请重新打开!", Toast.LENGTH_LONG).show();
	}

	PlayerState playerState = PlayerState.DEFAULT;

	/**
	 * Pulls the position from the player, moves the seek bar and label, then enforces the trial
	 * limit.
	 */
	private void onPlaying() {
		playerState = PlayerState.VIDEO_PLAYING;
		if (videoView != null) {
			playPosition = videoView.getCurrentPosition();
			seekBar.setProgress(playPosition);
			playedTimeView.setText(formatTime(playPosition));
			LogUtil2.debug("PlayerActivity#up", playPosition + "");
			checkTrialLimit();
		}
	}

	private void startPlayback(String videoPath) {
		playerState = PlayerState.VIDEO_PLAY;
		if (videoView != null && !TextUtils.isEmpty(videoPath)) {
			videoView.setVideoPath(videoPath);
			// A nonzero start position from the bundle or an earlier run is sought before start,
			// resuming where the viewer stopped.
			if (playPosition > 0) {
				videoView.seekTo(playPosition);
			}
			videoView.start();
			playButton.setImageResource(R.drawable.pause_button);
		}
	}

	private void resumePlayback() {
		playerState = PlayerState.VIDEO_PLAYING;
		if (videoView != null) {
			videoView.resume();
			playButton.setImageResource(R.drawable.pause_button);
		}
	}

	private void pausePlayback() {
		playerState = PlayerState.VIDEO_PAUSE;
		if (videoView != null) {
			videoView.pause();
			playButton.setImageResource(R.drawable.play_button);
		}
	}

	private void seekTo(int position) {
		playerState = PlayerState.VIDEO_PLAY;
		if (videoView != null) {
			videoView.seekTo(position);
			seekBar.setProgress(position);
		}
	}

	private void onVideoFinished() {
		playerState = PlayerState.VIDEO_FINISH;
		// The end toast appears only if the last known position reached a known duration.
		if (playPosition >= duration && duration > 0) {
			ToastUtils.makeToastWithDuration(getApplicationContext(), "视频播放结束，点击播放按钮重新开始播放", Toast.LENGTH_SHORT).show();
		}
		hideLoading();
		refreshPlayButton();
	}

	/**
	 * Splits seconds into parts, e.g. 3725 gives "01:02:05" and 125 gives "02:05"; hours appear
	 * only when nonzero.
	 */
	final String formatTime(int v) {
		int hour = v / 3600;
		int minute = (v % 3600) / 60;
		int second = (v % 3600) % 60;
		return formatTimeParts(hour, minute, second);
	}

	private String formatTimeParts(int hour, int minute, int second) {
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		else {
			return String.format("%02d:%02d", minute, second);
		}
	}

	/**
	 * Bound to the main looper, so every playback action runs on the UI thread even when sent from
	 * other threads.
	 */
	class PlayerHandler extends Handler {

		public PlayerHandler(final Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(final Message msg) {
			PlayerState state = PlayerState.fromCode(msg.what);
			switch (state) {
				case NET_ERROR:
					showNetworkError();
					break;
				case LOCAL_ERROR:
					showLocalError();
					break;
				case VIDEO_PLAYING:
					onPlaying();
					break;
				case VIDEO_PLAY:
					String videoPath = (String) msg.obj;
					startPlayback(videoPath);
					break;
				case VIDEO_CONTINUE:
					resumePlayback();
					break;
				case VIDEO_PAUSE:
					pausePlayback();
					break;
				case VIDEO_SEEK:
					int position = msg.arg1;
					seekTo(position);
					break;
				case VIDEO_FINISH:
					onVideoFinished();
					break;
				case DEFAULT:
				default:
					break;
			}
		}
	}

	enum GestureMode {
		GESTURE_PROGRESS,
		GESTURE_VOLUMN,
		GESTURE_BRIGHTNESS,
		GESTURE_IDEL;
	}
}
