/*
 * Shows the cached knowledge points of one course, grouped into selectable groups, in a swipe list
 * with a drop-down group filter. onCreate registers a broadcast receiver, wires the views, starts
 * LoadDataTask on a background thread and subscribes to EventBus. Background work and callbacks
 * reach the UI only through the *OnMain/refresh helpers, which post tasks to a main-looper
 * Handler. All of them share groupMap, the parallel lists groupNames and groupSortKeys,
 * selectedPosition and currentItems, which is the displayed group's list in groupMap rather than a
 * copy. The receiver and removeKnowledgeItem edit these structures in place, keeping a type-0
 * section header row before each run of type-1 point rows.
 */
package com.baidu.bgbedu.videodownload.main.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.dialog.ConfirmDialog;
import com.baidu.bgbedu.util.AppContextHolder;
import com.baidu.bgbedu.main.manager.AppManager;
import com.baidu.bgbedu.main.ui.activity.SecondActivity;
import com.baidu.bgbedu.statistical.page.PageStatistics;
import com.baidu.bgbedu.videodownload.db.CacheDbHelper;
import com.baidu.bgbedu.videodownload.util.CacheFileUtils;
import com.baidu.bgbedu.videodownload.main.model.CacheItem;
import com.baidu.bgbedu.videodownload.main.model.CacheParams;
import com.baidu.bgbedu.videodownload.main.model.CacheParamsParser;
import com.baidu.bgbedu.widget.toast.ToastHelper2;
import com.baidu.bgbedu.widget.dialog.AskDialog;
import com.baidu.bgbedu.widget.slidingback.SlidingBaseActivity;
import com.baidu.bgbedu.widget.swipelistview.SwipeListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某一课程的已缓存知识点列表
 *
 */
public class CacheClassActivity extends SlidingBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	SwipeListView swipeListView;
	LinearLayout emptyView;
	private ImageView backImage;
	private ImageView imageView;
	TextView showText;
	View ssdView;
	LayoutInflater inflater;
	CacheAdapter adapter;
	/**
	 * Name of the group now shown, used as the groupMap key and removed from groupNames when that
	 * group empties.
	 */
	String currentGroup;
	/**
	 * Sort key (rate) of the shown group; the receiver compares it with an incoming rate to decide
	 * whether the visible list must be refreshed.
	 */
	String currentSortKey;
	/**
	 * Maps a group name to its row list, where header rows (type 0) precede the point rows (type
	 * 1) of each section.
	 */
	Map<String, List<CacheItem>> groupMap;
	/**
	 * Holds the same names as groupSortKeys, at the same index, ordered by numeric sort key; the
	 * spinner adapter is built on this very list.
	 */
	List<String> groupNames;
	List<String> groupSortKeys;
	/**
	 * Assigned straight from groupMap.get(...), so removing rows here also removes them from the
	 * group's stored list.
	 */
	List<CacheItem> currentItems;
	CacheDbHelper cacheDbHelper;
	private Handler handler;
	RelativeLayout loadingLayout;
	/**
	 * Indexed by rate minus one, clamped at zero: rate "1" gives index 0, rate "3" gives index 2.
	 */
	private final static String[] LEVEL_NAMES = {"低", "中", "高"};
	private MyReceiver receiver;
	/**
	 * Set by whichever of finish() or onDestroy() runs first, so the receiver is unregistered
	 * exactly once.
	 */
	private boolean receiverUnregistered;
	String cacheClassId;
	/**
	 * The receiver ignores add-item broadcasts while this is false; it starts false in onCreate.
	 */
	boolean active;
	Activity activity;
	private View bgView;
	private View showLayout;
	ListView listView;
	ArrayAdapter<String> spinnerAdapter;
	View topLayout;
	private boolean hasLoaded = false;
	/**
	 * Index into groupNames and groupSortKeys of the group chosen in the filter list.
	 */
	int selectedPosition = 0;
	int pendingIndex = -1;
	/**
	 * 0 starts the hide animation and 1 the show animation; 2 marks an animation in progress.
	 * Starting at 1 means the first tap shows the panel.
	 */
	int panelState = 1;
	Animation topShowAnim;
	Animation topHideAnim;
	Animation arrowShowAnim;
	Animation arrowHideAnim;
	Animation.AnimationListener animationListener = new CacheAnimationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, which is why this precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setSwipeBackEnabled(false);
		super.onCreate(savedInstanceState);
		cacheClassId = getIntent().getStringExtra("cache_class_id");
		receiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
		activity = this;
		// On API 33 and above the receiver is registered as not exported, so broadcasts from other
		// apps cannot reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
		receiverUnregistered = false;
		active = false;
		// initViewRefs must run before initData, which binds listView. It also posts to
		// swipeListView, so initViews must already have set that field.
		initViewRefs();
		// 注意:initViewRefs()方法初始化了view的引用,下面就可以使用view了
		postLayoutInit();
		initData();
		// 订阅登出事件
		EventBus.getDefault().register(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_course_detail;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    PageStatistics.onPageStart(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    PageStatistics.onPageEnd(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!receiverUnregistered) {
			receiverUnregistered = true;
			unregisterReceiver(receiver);
		}
		// 不再监听登出事件
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Binds the main list to CacheAdapter, which reads currentItems on each call, so later list
	 * swaps only need a notify.
	 */
	@Override
	protected void initViews() {
		inflater = LayoutInflater.from(this);
		swipeListView = (SwipeListView) findViewById(R.id.acd_swipelistview);
		backImage = (ImageView) findViewById(R.id.backimage);
		ssdView = findViewById(R.id.ssd);
		emptyView = (LinearLayout) findViewById(R.id.acd_empty);
		emptyView.setVisibility(View.GONE);
		adapter = new CacheAdapter();
		swipeListView.setAdapter(adapter);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayout);
		backImage.setOnClickListener(new BackClickListener(this));
		swipeListView.setOnItemClickListener(new ItemClickListener(this));
		swipeListView.setSwipeListViewListener(new CacheSwipeListener(this));
	}
	
	/**
	 * Enables swipe-back when a row opens and the open count is 1, and sets it to the given state
	 * when the count is 0. For example, opening a second row (count 2) leaves it unchanged.
	 */
	private void updateSwipeBackState(boolean open) {
		int count = swipeListView.getOpenedCounts();
		if (open && count == 1) {
			setSwipeBackEnabled(open);
		} else if (count == 0){
			setSwipeBackEnabled(open);
		}
	}

	private void initData() {
		// Called before handler is assigned below; this works because refreshUi creates the
		// Handler lazily.
		refreshUi();
		activity = this;
		currentGroup = "";
		currentSortKey = "";
		groupMap = new HashMap<String, List<CacheItem>>();
		currentItems = new ArrayList<CacheItem>();
		groupNames = new ArrayList<String>();
		groupSortKeys = new ArrayList<String>();
		cacheDbHelper = new CacheDbHelper(getApplicationContext());
		handler = new Handler(getMainLooper());
		Map<String, String> downloadStatus = AppManager.getInstance().getDownloadStatusMap();
		// Resets this class's download status to "0" only when the shared map already tracks it;
		// no new key is added.
		if (downloadStatus != null && downloadStatus.containsKey(cacheClassId)) {
			downloadStatus.put(cacheClassId, "0");
		}
		// Starts LoadDataTask on a new thread; its results have to come back through the posting
		// helpers below.
		new Thread(new LoadDataTask(this)).start();
		// The adapter wraps groupNames itself, so inserts and removals on that list appear after
		// notifyDataSetChanged without rebuilding the adapter.
		spinnerAdapter = new GroupSpinnerAdapter(this, this, R.layout.spinner_checked_text, groupNames);
		listView.setAdapter(spinnerAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Each helper creates the main-looper Handler if it is still null, so it can be called from
	 * worker threads or before initData has run.
	 */
	public void showMessageOnMain(String message) {
		if (null == handler) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new ShowMessageTask(this, message));
	}
	
	public void refreshUi() {
		if (null == handler) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new RefreshTask(this));
	}
	
	public void showEmptyState() {
		if (null == handler) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new ShowEmptyTask(this));
	}

	public void updateListOnMain() {
		if (null == handler) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new UpdateListTask(this));
	}
	
	public void refreshCourseList() {
		if (null == handler) {
			handler = new Handler(getMainLooper());
		}
		handler.post(new RefreshCourseTask(this));
	}
	
	/**
	 * 弹框消息，确认删除
	 * 
	 * @param position
	 */
	private void confirmDeleteKnowledge(int position) {
		// Passes the row's cache key into the parameter named rate.
		showDeleteDialog("您确定要删除该知识点吗？", position, currentItems.get(position).getUrl(), currentItems.get(position).getCacheKey());
	}
	
	/**
	 * Deletes a point row and its header if it was the section's only point. Example: for [S0, A,
	 * S1, B], removing A (1) finds header 0, sees that the next row is a header, and removes rows
	 * 1 then 0. Removing the point first keeps titlePos valid, because titlePos < position.
	 */
	public void removeKnowledgeItem(int position){
		int titlePos = findSectionIndex(position);
		// A point with no header above it is left untouched.
		if(-1 != titlePos){
			boolean lastSection = false;
			// A point is alone in its section when its header is directly above it and the point
			// is either last in the list or followed by another header.
			if (position == currentItems.size() - 1 && titlePos + 1 == position) {
				lastSection = true;
			} else if (position != currentItems.size() - 1
					&& currentItems.get(position + 1).getType() == 0 && titlePos + 1 == position) {
				lastSection = true;
			} 

			currentItems.remove(position);

			// 如果删除的是section下唯一的item，则删除对应section
			if (lastSection) {
				currentItems.remove(titlePos);
			}
			
			// 无条目
			if (currentItems.size() == 0) {
				groupMap.remove(currentGroup);
				groupNames.remove(currentGroup);
				groupSortKeys.remove(currentSortKey);

				// Clamps the selection into the shrunken list. For example, selected 2 with two
				// names left becomes 1, and no names left gives 0.
				if (selectedPosition > groupNames.size() - 1) {
					selectedPosition = groupNames.size() - 1;
				}
				if (selectedPosition < 0) {
					selectedPosition = 0;
				}

				if (groupNames.size() > 0) {
					// Re-aliases currentItems to another group's stored list.
					currentItems = groupMap.get(groupNames.get(selectedPosition));
					if (currentItems.size() > 0) {
						showText.setText(spinnerAdapter.getItem(selectedPosition)); 
						currentGroup = groupNames.get(selectedPosition);
						currentSortKey = groupSortKeys.get(selectedPosition);
					}
				} else {
					// 刷新界面，显示为空
					showEmptyState();
				}

				spinnerAdapter.notifyDataSetChanged();
			}

			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}

			// Closes any swiped-open row, since positions have shifted after the removal.
			swipeListView.closeOpenedItems();
		}
	}
	
	/**
	 * Scans upward from the row above position and returns the first header index, or -1 if none
	 * exists.
	 */
	private int findSectionIndex(int position) {
		for (int i = position - 1; i >= 0; i--) {
			if (currentItems.get(i).getType() == 0) {
				return i;
			}
		}
		return -1;
	}
	
	public void startCacheTask(String rate, String cacheUrl) {
		
		// Runs DeleteCacheTask on a new thread with the given key and url; it does no UI work
		// here.
		new Thread(new DeleteCacheTask(this, rate, cacheUrl)).start();
	}
	
	
	/**
	 * 显示删除对话框，并实现具体的功能。
	 * 
	 * @param message
	 *            弹框的内容描述
	 */
	private void showDeleteDialog(String message, int position, String url, String rate) {
		// The dialog appears only when activity is set; DeleteConfirmListener receives the
		// position, url and cache key for the confirmed case.
		if (null != activity) {
			final AskDialog dialog = new AskDialog(activity);
			dialog.showTwoButtonDialog(message, AppContextHolder.getString(R.string.cancel),
					AppContextHolder.getString(R.string.delete), null, new DeleteConfirmListener(this, position, url, rate));
			} 
	}
	
	public void startCacheDownload(final String order, final String videoJson,final String level, final String cacheClassId, final boolean needExHandle) {
		// Each call starts its own thread, so concurrent calls are not serialized here.
		new Thread(new CacheDownloadTask(this, order, needExHandle, videoJson, level, cacheClassId)).start();
	}
	
	public void openSecondActivity(String url, Boolean needForbidden) {
		// Passes the url and gesture flag in a nested bundle under "bundle_info".
		Intent intent2Web = new Intent(activity, SecondActivity.class);
		Bundle webInfoBundle = new Bundle();
			webInfoBundle.putString("layout_web_url", url);
			webInfoBundle.putBoolean("forbidden_gestrue", needForbidden);
		intent2Web.putExtra("bundle_info",
				webInfoBundle);
		this.startActivity(intent2Web);
	}
	
	/**
	 * Registered without a handler, so onReceive runs on the main thread; the list edits below
	 * therefore happen on the UI thread.
	 */
	public class MyReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Any exception from parsing, including Integer.valueOf on non-numeric keys or orders,
			// is logged and reported with a toast instead of crashing.
			try {
				handleIntent(intent);
			} catch(Exception e) {
				e.printStackTrace();
				//给用户提示
				ToastHelper2.makeText(context, "页面可能有错误，请重新载入").show();
			}
		}
		
		private void handleIntent(Intent intent) {
			if(intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(
					"com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
				// Only type 1 is handled; any other or missing type does nothing.
				switch (intent.getIntExtra("type", -1)) {
				// 添加下载ITEM
				case 1:	
					if (active) {
						String paramsJson = intent.getStringExtra("all_params");
						CacheParams cacheParams = CacheParamsParser.parse(paramsJson);
						if (cacheParams != null) {
							String source = cacheParams.getOrder();
							String desClassId = cacheParams.getClassId();
							String itemVideoJson = cacheParams.getVideoJson();
							int hasPic = 0;
							String url = "";
							
							// The item is ignored unless it belongs to this activity's class id.
							if (!TextUtils.isEmpty(cacheClassId) && !TextUtils.isEmpty(desClassId) && 
									cacheClassId.equals(desClassId)) {
								
								try {
									if (!TextUtils.isEmpty(itemVideoJson)) {
										JSONObject json = new JSONObject(itemVideoJson);
										
										if (json.has("video")) {
											JSONArray arry = json.getJSONArray("video");
											if (arry != null) {
												// Takes the first non-empty video url; later entries
												// are not read.
												for (int i = 0; i < arry.length(); i++) {
													JSONObject j = arry.getJSONObject(i);
													String urlTemp = j.getString("url");
													if (!TextUtils.isEmpty(urlTemp)) {
														url = urlTemp;
														break;
													}
												}
											}
										}
										
										if (json.has("pic")) {
											JSONObject j = json.getJSONObject("pic");
											if (!TextUtils.isEmpty(j.getString("url"))) {
												hasPic = 1;
											}
										}
									}
								} catch(Exception e) {
									e.printStackTrace();
									hasPic = 0;
								}
								
								String rate = cacheParams.getRate();
								String groupName = cacheParams.getGroupName();
								String sectionName = cacheParams.getSectionName();
								String _title = cacheParams.getItemName();
								// The last argument 1 marks a point row, whereas section header
								// rows are built with 0.
								CacheItem item = new CacheItem(rate, groupName, sectionName, _title, 1);
								item.setName(cacheParams.getName());
								item.setOrder(source);
								item.setTitle(cacheParams.getTitle());
								item.setUrl(url);
								item.setProgress((int) cacheParams.getProgress());
								item.setHasPic(hasPic);
								item.setSize(cacheParams.getSize());
								boolean groupRefresh = false;
								
								// A new group is inserted before the first group whose numeric
								// sort key exceeds rate. For example, keys ["1","3"] with rate "2"
								// give idx 1 and keys ["1","2","3"]. If no key is greater, the
								// group is appended.
								if (!groupNames.contains(groupName)) {
									int idx = -1;
									for (int i = 0; i < groupSortKeys.size(); i++) {
										if (groupSortKeys.get(i) != null && rate != null &&
												!TextUtils.isEmpty(rate) && !TextUtils.isEmpty(groupSortKeys.get(i)) &&
												Integer.valueOf(groupSortKeys.get(i)) > Integer.valueOf(rate)) {
											idx = i;
											break;
										}
									}
									if (idx < 0) {
										idx = groupSortKeys.size();
									}
									groupNames.add(idx , groupName);
									groupSortKeys.add(idx, rate);
									groupRefresh = true;
								}
								
								// For a known group, the row goes before the first point whose
								// numeric order exceeds the new order. If the sections around that
								// spot differ from the new section, a header is added too.
								if (groupMap.keySet().contains(groupName)) {
									List<CacheItem> itemList = groupMap.get(groupName);
									boolean insertFlag = false;
									// The visible list needs refreshing when the item lands in the
									// group now shown.
									if (currentSortKey.equals(rate)) {
										groupRefresh = true;
									}
									for (int i = 0; i < itemList.size(); i++) {
										CacheItem itemTemp = itemList.get(i);
										CacheItem itemBeforeTemp = null;
										if (i > 0) {
											itemBeforeTemp = itemList.get(i - 1);
										}
										if (1 == itemTemp.getType() &&
												source != null && itemTemp.getOrder() != null && !TextUtils.isEmpty(source) && !TextUtils.isEmpty(itemTemp.getOrder())) {
											int itemOrder = Integer.valueOf(itemTemp.getOrder());
											if (Integer.valueOf(source) < itemOrder) {
												insertFlag = true;
												// A header is needed when the new section differs
												// from the point it precedes and either that point
												// is first or the row above has another section
												// name.
												if (!sectionName.equals(itemTemp.getSectionName()) && 
														(0 == i || 
														!sectionName.equals(itemBeforeTemp
																.getSectionName()))) {
													itemList.add(i, new CacheItem(rate, groupName, sectionName, 
															_title, 0));
													// Steps past the new header so the point lands right
													// after it.
													i++;
												}
												itemList.add(i, item);
												break;
											}
										}
									}
									
									// Nothing has a larger order, so the point is appended, with a
									// header first if the list is empty or its last row is from
									// another section.
									if (!insertFlag) {
										boolean sectionInserted = itemList
												.size() == 0 ? true : 
											(itemList.size() > 0 && !sectionName.equals(
													itemList.get(itemList
															.size() - 1)
															.getSectionName())) ? true : false;
										if (sectionInserted) {
											itemList.add(new CacheItem(rate, groupName, sectionName, 
															_title, 0));
										}
										itemList.add(itemList.size(), item);
									}
									
								} else {
									// A brand-new group starts as header plus item; groupRefresh
									// is already true from the name insert above.
									List<CacheItem> itemList = new ArrayList<CacheItem>();
									itemList.add(new CacheItem(rate, groupName, sectionName, 
													_title, 0));
									itemList.add(item);
									groupMap.put(groupName, itemList);
								}
								if (groupRefresh) {
									// Refreshing is posted rather than done directly, which keeps
									// it after the current broadcast handling.
									refreshCourseList();
								}
							}
						}
					}
					break;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always finishes, including while a swipe row is open.
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public void finish() {
		// Unregisters before super.finish(), and onDestroy then skips it. releaseResources runs
		// only once finishing has started.
		if (!receiverUnregistered) {
			receiverUnregistered = true;
			// The receiver is unregistered here, or in onDestroy when finish() never ran.
			// releaseResources runs only after super.finish().
			unregisterReceiver(receiver);
		}
		super.finish();
		releaseResources();
	}

	/**
	 * Uses two view types: 0 for section headers showing the title, and 1 for point rows showing
	 * name, level, size and play icon.
	 */
	class CacheAdapter extends BaseAdapter {
		@Override
		public int getItemViewType(int position) {
			int type = 0;
			if (currentItems != null && currentItems.size() > 0) {
				// An out-of-range position is clamped to the last row, and an empty list reports
				// type 0.
				int index = position >= currentItems.size() ? currentItems.size() - 1 : position;
				type = currentItems.get(index).getType();
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			int count = currentItems != null ? currentItems.size() : 0;
			return count;
		}

		@Override
		public Object getItem(int index) {
			int position = index >= currentItems.size() ? currentItems.size() - 1 : index;
			return currentItems.get(position);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The same clamp as getItemViewType, so the view type and the item agree.
			position = position >= currentItems.size() ? currentItems.size() - 1: position;
			final CacheItem item = currentItems.get(position);
			PointHolder pointHolder = null;
			if (null == convertView) {
				if (getItemViewType(position) == 0) {
					SectionHolder sectionHolder = new SectionHolder();
					convertView = inflater.inflate(R.layout.course_detail_list_item_section, null);
					sectionHolder.sectionText = (TextView) convertView.findViewById(R.id.cdlis_section_text);
					sectionHolder.sectionText.setText(item.getTitle());
					convertView.setTag(sectionHolder);
				} else {
					pointHolder = new PointHolder();
					convertView = inflater.inflate(R.layout.course_detail_list_item_point, null);
					pointHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemview);
					pointHolder.backText = (TextView) convertView.findViewById(R.id.back);
					pointHolder.nameText = (TextView) convertView.findViewById(R.id.cdlip_name);
					pointHolder.rateText = (TextView) convertView.findViewById(R.id.cdlip_rate);
					pointHolder.sizeText = (TextView) convertView.findViewById(R.id.cdlip_size);
					pointHolder.cover = (ImageView) convertView.findViewById(R.id.cdlip_image);
					pointHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_cdlip_image);
					// The play icon is visible only for status 0; INVISIBLE keeps its space in the
					// layout.
					if (item.getStatus() == 0) {
						pointHolder.playIcon.setVisibility(View.VISIBLE);
					} else {
						pointHolder.playIcon.setVisibility(View.INVISIBLE);
					}
					pointHolder.nameText.setText(item.getName());
					// The rate string becomes a LEVEL_NAMES index: "2" gives 1 and shows 中, while
					// an empty rate shows 低.
					int rate = 0;
					if (!TextUtils.isEmpty(item.getRate())) {
						rate = Integer.valueOf(item.getRate());
						rate--;
						rate = rate < 0 ? 0 : rate;
					}
					pointHolder.rateText.setText(LEVEL_NAMES[rate]);
					pointHolder.sizeText.setText(CacheFileUtils.formatSize(item.getSize()));
					convertView.setTag(pointHolder);
				}
				
			} else {
				if (getItemViewType(position) == 0) {
					// A recycled view whose tag belongs to the other holder type is discarded and
					// inflated again, not reused.
					if (convertView.getTag() instanceof SectionHolder) {
						SectionHolder sectionHolder = (SectionHolder) convertView.getTag();
						sectionHolder.sectionText.setText(item.getTitle());
					} else {
						SectionHolder sectionHolder = new SectionHolder();
						convertView = inflater.inflate(R.layout.course_detail_list_item_section, null);
						sectionHolder.sectionText = (TextView) convertView.findViewById(R.id.cdlis_section_text);
						sectionHolder.sectionText.setText(item.getTitle());
						convertView.setTag(sectionHolder);
					}
				} else {
					if (convertView.getTag() instanceof PointHolder) {
						pointHolder = (PointHolder) convertView.getTag();
						pointHolder.nameText.setText(item.getName());
						if (item.getStatus() == 0) {
							pointHolder.playIcon.setVisibility(View.VISIBLE);
						} else {
							pointHolder.playIcon.setVisibility(View.INVISIBLE);
						}
						int rate = 0;
						if (!TextUtils.isEmpty(item.getRate())) {
							rate = Integer.valueOf(item.getRate());
							rate--;
							rate = rate < 0 ? 0 : rate;
						}
						pointHolder.rateText.setText(LEVEL_NAMES[rate]);
						pointHolder.sizeText.setText(CacheFileUtils.formatSize(item.getSize()));
					} else {
						pointHolder = new PointHolder();
						convertView = inflater.inflate(R.layout.course_detail_list_item_point, null);
						pointHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemview);
						pointHolder.backText = (TextView) convertView.findViewById(R.id.back);
						pointHolder.nameText = (TextView) convertView.findViewById(R.id.cdlip_name);
						pointHolder.rateText = (TextView) convertView.findViewById(R.id.cdlip_rate);
						pointHolder.sizeText = (TextView) convertView.findViewById(R.id.cdlip_size);
						pointHolder.cover = (ImageView) convertView.findViewById(R.id.cdlip_image);
						pointHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_cdlip_image);
						if (item.getStatus() == 0) {
							pointHolder.playIcon.setVisibility(View.VISIBLE);
						} else {
							pointHolder.playIcon.setVisibility(View.INVISIBLE);
						}
						pointHolder.nameText.setText(item.getName());
						int rate = 0;
						if (!TextUtils.isEmpty(item.getRate())) {
							rate = Integer.valueOf(item.getRate());
							rate--;
							rate = rate < 0 ? 0 : rate;
						}
						pointHolder.rateText.setText(LEVEL_NAMES[rate]);
						pointHolder.sizeText.setText(CacheFileUtils.formatSize(item.getSize()));
						convertView.setTag(pointHolder);
					}
				}
			}
			
			// Listeners are rebound on every call because recycled views now show a different item
			// and position; header rows get none.
			if (null != pointHolder) {
				pointHolder.itemView.setOnClickListener(new SectionClickListener(this, item));
				pointHolder.itemView.setOnLongClickListener(new SectionLongClickListener(this, position));
				pointHolder.cover.setOnClickListener(new CoverClickListener(this, item));
			}

			return convertView;
		}

		class PointHolder {
			LinearLayout itemView;
			TextView backText;
			TextView nameText;
			TextView rateText;
			ImageView playIcon;
			TextView sizeText;

			ImageView cover;
		}
	
		class SectionHolder {
			TextView sectionText;
		}
	}
	
	private void initViewRefs() {
		// These views make up the drop-down group filter. Tapping the background, the top layout
		// or the show bar toggles it.
		bgView = findViewById(R.id.addl_bg);
		topLayout = findViewById(R.id.addl_top_layout);
		showLayout = findViewById(R.id.addl_show_layout);
		listView = (ListView) findViewById(R.id.addl_list_view);
		showText = (TextView) findViewById(R.id.addl_show_text);
		imageView = (ImageView) findViewById(R.id.addl_img);

		bgView.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		// InitViewsTask runs after swipeListView is attached and laid out.
		swipeListView.post(new InitViewsTask(this));
	}
	
	private void postLayoutInit() {
		// Posting waits until topLayout has been laid out before InitLayoutTask runs.
		topLayout.post(new InitLayoutTask(this));
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener just toggles the panel.
		toggleFilterPanel();
	}
	
	/**
	 * Synchronized so concurrent callers cannot both start animations. State 2 stays until
	 * something else resets it, so taps until then do nothing.
	 */
	private synchronized void toggleFilterPanel() {
		// 动画进行中(状态为2)时不响应
		if (2 != panelState) {
			if (panelState == 0) {
				bgView.setVisibility(View.INVISIBLE);
				imageView.startAnimation(arrowHideAnim);
				topLayout.startAnimation(topHideAnim);
			} else if (1 == panelState) {
				bgView.setVisibility(View.VISIBLE);
				imageView.startAnimation(arrowShowAnim);
				topLayout.startAnimation(topShowAnim);
			}
			panelState = 2;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedPosition is set before notifying the spinner adapter, which was given this
		// activity and can read the new choice.
		selectedPosition = position;
		spinnerAdapter.notifyDataSetChanged();
		toggleFilterPanel();
		showText.setText(spinnerAdapter.getItem(position));
		// Switches the displayed list to the chosen group's stored list and copies its name and
		// sort key at the same index.
		currentItems = groupMap.get(groupNames.get(selectedPosition));
		currentGroup = groupNames.get(selectedPosition);
		currentSortKey = groupSortKeys.get(selectedPosition);
		refreshCourseList();
	}
	
	/**
	 * Event bus 方式请求退出登录
	 * @param event
	 */
	public void onEventMainThread(LogoutEvent event) {
		if (isLoggedIn()) {
			new ConfirmDialog(this).show("温馨提示",
					AppContextHolder.getString(R.string.logout_pass),
					AppContextHolder.getString(R.string.confirm));
		}
	}
}
