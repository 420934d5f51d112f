/*
 * Lists finished downloads as one flat list in which each domain header (an item with type 1) is
 * followed by its class rows, with domains in ascending id order and classes within a domain in
 * descending id order. onCreateView builds the adapter, registers MyReceiver and calls initData,
 * which starts LoadDataRunnable on a new thread. postRefresh moves work back to the main looper,
 * where updateViews redraws the rows and pushes bar visibility and totalSize to the host. The
 * receiver edits items and totalSize in place and expects the host activity to be a
 * VideoCacheManagerActivity, since updateViews casts to it.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CacheDoneFragment extends Fragment implements AdapterView.OnItemClickListener{

	private Activity activity;
	private ListView listView;
	private View emptyView;
	
	DownloadDao cacheDatabase;
	
	
	private Handler handler;
	List<CacheDoneItem> items;
	
	private MyReceiver receiver;
	
	private boolean receiverUnregistered;
	
	CacheDoneAdapter adapter;
	
	LayoutInflater inflater;
	
	long totalSize;
	
	/**
	 * Returns null for a null or empty string, and otherwise copies only the keys that are
	 * present. If the JSON is malformed or a value has the wrong type, the exception is printed
	 * and the partly filled object is still returned.
	 */
	public CacheDetailInfo parseCourseParams(String param) {
		CacheDetailInfo info = new CacheDetailInfo();
		if (TextUtils.isEmpty(param)) {
			info = null;
		} else {
			try {
				JSONObject object = new JSONObject(param);
				if (object.has("domain_id")) {
					info.setDomainId(object.getString("domain_id"));
				}
				if (object.has("domain_name")) {
					String domain_name = object.getString("domain_name");
					info.setDomainName(domain_name);
				}
				if (object.has("class_id")) {
					String class_id = object.getString("class_id");
					info.setClassId(class_id);
				}
				if (object.has("class_name")) {
					String class_name = object.getString("class_name");
					info.setClassName(class_name);
				}
				if (object.has("chapter_id")) {
					String chapter_id = object.getString("chapter_id");
					info.setChapterId(chapter_id);
				}
				if (object.has("chapter_name")) {
					String chapter_name = object.getString("chapter_name");
					info.setChapterName(chapter_name);
				}
				if (object.has("section_id")) {
					String section_id = object.getString("section_id");
					info.setSectionId(section_id);
				}
				if (object.has("section_name")) {
					String section_name = object.getString("section_name");
					info.setSectionName(section_name);
				}
				if (object.has("knowledge_id")) {
					String knowledge_id = object.getString("knowledge_id");
					info.setKnowledgeId(knowledge_id);
				}
				if (object.has("knowledge_name")) {
					String knowledge_name = object.getString("knowledge_name");
					info.setKnowledgeName(knowledge_name);
				}
				if (object.has("download")) {
					String state = object.getString("download");
					info.setDownloadState(state);
				}
				if (object.has("total_size")) {
					// The value is narrowed to int before it is stored; the receiver later reads
					// it back as a long.
					int total_size = (int) object.getLong("total_size");
					info.setTotalSize(total_size);
				}
				if (object.has("process_progress")) {
					long process_progress = object.getLong("process_progress");
					info.setProcessProgress(process_progress);
				}
				if (object.has("all_image_name")) {
					String image = object.getString("all_image_name");
					info.setAllImageName(image);
				}
				if (object.has("rate")) {
					String score = object.getString("rate");
					info.setScore(score);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}
	
	/**
	 * Resets items and totalSize before the loader thread starts, so a rebuilt view starts from an
	 * empty list. The handler is bound to the main looper so later posts run on the UI thread.
	 */
	public void initData() {
		handler = new Handler(getActivity().getMainLooper());
		cacheDatabase = new DownloadDao(getActivity().getApplicationContext());
		items = new ArrayList<CacheDoneItem>();
		
		totalSize = 0;

		LoadDataRunnable runnable = new LoadDataRunnable(this);
		new Thread(runnable).start();
	}
	/**
	 * Can run before initData, because the handler is created on demand. UpdateViewsRunnable is
	 * posted rather than run directly, so the view update happens on the main thread whichever
	 * thread calls this.
	 */
	public void postRefresh() {
		if (handler == null) {
			handler = new Handler(getActivity().getMainLooper());
		}
		handler.post(new UpdateViewsRunnable(this));
	}
	
	/**
	 * The bottom bar is shown only when at least one row exists. totalSize is forwarded on every
	 * refresh, and updateTotalSize posts the update itself.
	 */
	public void updateViews() {
		if (items != null && items.size() != 0) {
			((VideoCacheManagerActivity) getActivity()).showBottomBar();
		} else {
			((VideoCacheManagerActivity) getActivity()).hideBottomBar();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		((VideoCacheManagerActivity) getActivity()).updateTotalSize(totalSize);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = this.inflater.inflate(R.layout.cache_center_fragment_done, null);
		listView = (ListView) view.findViewById(R.id.ccfd_list_view);
		emptyView = view.findViewById(R.id.cache_view_empty);
		
		adapter = new CacheDoneAdapter(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		// When the view is recreated while the old receiver is still registered, that receiver is
		// removed through the previously stored activity before activity is replaced, so only one
		// stays registered.
		if (receiver != null && !receiverUnregistered) {
			activity.unregisterReceiver(receiver);
		}
		activity = getActivity();
		
		receiver = new MyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
		activity.registerReceiver(receiver, filter);
		receiverUnregistered = false;
		
		initData();

		return view;
	}
	
	@Override
	public void onDestroy() {
		
		// The flag keeps a receiver from being unregistered twice, which would throw
		// IllegalArgumentException.
		if (!receiverUnregistered) {
			receiverUnregistered = true;
			activity.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items != null) {
			// Only rows of view type 0 open the class screen, passing their class id as
			// "cache_class_id". The position indexes items directly, so adapter rows and items
			// must line up one to one.
			if (adapter.getItemViewType(position) == 0) {
				items.get(position).setExpanded(false);
				CacheDoneItem curItem = items.get(position);
				Intent intent = new Intent(getActivity(), CacheClassActivity.class);
				intent.putExtra("cache_class_id", curItem.getClassId());
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Applies download broadcasts to the fragment's list; registerReceiver without a handler
	 * delivers onReceive on the main thread.
	 */
	class MyReceiver extends BroadcastReceiver {

		final CacheDoneFragment fragment;
		
		public MyReceiver(CacheDoneFragment fragment) {
			super();
			this.fragment = fragment;
		}

		private void handleIntent(Intent intent) {
			if (intent != null && intent.getAction().equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
				int type = intent.getIntExtra("type", -1);
				switch (type) {
				case 1:
					String course_params = intent.getStringExtra("all_params");
					// all_params must be non-empty JSON that holds domain_id and class_id, because
					// params is dereferenced and both ids are parsed as integers below.
					CacheDetailInfo params = fragment.parseCourseParams(course_params);
					
					String domain_id = params.getDomainId();
					String domain_name = params.getDomainName();
					String class_id = params.getClassId();
					String class_name = params.getClassName();
					long cur_total_size = params.getTotalSize();

					// The size is added before the duplicate check, so every finished download
					// counts toward the total, whether it adds a row or only increments a count.
					fragment.totalSize += cur_total_size;
					
					boolean found = false;
					// 同科目内插入新课程的位置
					int newDomain = -1;
					int firstDomainIndex = -1;
					int domainEnd = -1;
					
					// One pass records three positions: firstDomainIndex, the first header with a
					// larger domain id; newDomain, the first same-domain row with a smaller class
					// id; and domainEnd, just past the last same-domain row with a larger class
					// id. A row with an equal class id stops the scan.
					for (int index = 0; index < fragment.items.size(); index++) {
						CacheDoneItem old = fragment.items.get(index);
						if (old.getType() == 1) {
							int cur_domain_id = Integer.valueOf(old.getDomainId());
							int new_domain_id = Integer.valueOf(domain_id);
							if (firstDomainIndex < 0) {
								if (new_domain_id < cur_domain_id) {
									firstDomainIndex = index;
								}
							}
						} else {
							// A class that is already listed only has its count incremented and is
							// marked expanded.
							if (class_id.equals(old.getClassId())) {
								old.setCount(old.getCount() + 1);
								old.setExpanded(true);
								found = true;
								break;
							}
							if (domain_id.equals(old.getDomainId()) && newDomain < 0) {
								int cur_class_id = Integer.valueOf(old.getClassId());
								int new_class_id = Integer.valueOf(class_id);
								if (new_class_id > cur_class_id) {
									newDomain = index;
								} else {
									domainEnd = index + 1;
								}
							}
						}
					}

					// Example: items [H2, C5, C3, H7] with new domain 2 and class 4. C5 sets
					// domainEnd to 2, C3 sets newDomain to 2 and H7 sets firstDomainIndex to 3, so
					// the row goes in at index 2, giving [H2, C5, C4, C3, H7].
					if (!found) {
						/** 添加下载完成 */
						CacheDoneItem item = new CacheDoneItem(domain_id, domain_name, class_id, 0, class_name, 1, true);
						// When every class in the domain has a larger id, the new row goes after
						// the last of them.
						if (newDomain < 0 && domainEnd >= 0) {
							newDomain = domainEnd;
						}
						if (newDomain < 0) { /** 缓存没有该科目 */
							//new domain
							CacheDoneItem doMain = new CacheDoneItem(domain_id, domain_name, class_id, 1, "", 1, false);
							// If no header has a larger domain id, the new domain is added at the
							// end of the list.
							if (firstDomainIndex < 0) {
								firstDomainIndex = fragment.items.size();
							}
							fragment.items.add(firstDomainIndex, doMain);
							fragment.items.add(firstDomainIndex + 1, item);
						} else {
							fragment.items.add(newDomain, item);
						}
					}
					fragment.updateViews();
					break;
				case 20:
					String course_name = intent.getStringExtra("class_id");
					int class_size = intent.getIntExtra("total_size", 0);
					int index = 0;
					// Header rows are skipped. The first class row whose id matches is decremented
					// and the loop stops, so each broadcast changes at most one row.
					while (index < fragment.items.size()) {
						CacheDoneItem item = fragment.items.get(index);
						if (item.getType() == 1) {
							index++;
							continue;
						} 
						if (course_name.equals(item.getClassId())) {
							fragment.totalSize -= class_size;
							int newCount = item.getCount() - 1;
							if (newCount <= 0) {
								// Walks backward to the nearest header, which is this row's
								// domain.
								int domain = -1;
								for (int i = index - 1; i >= 0; i--) {
									if (1 == fragment.items.get(i).getType()) {
										domain = i;
										break;
									}
								}
								
								boolean deleteDomain = false;
								// The header is removed too only when this row directly follows it
								// and is either last in the list or followed by another header,
								// meaning it was the domain's only class. Example: removing C5
								// from [H2, C5, H7, C9] removes both rows and leaves [H7, C9].
								if (index == fragment.items.size() - 1 && domain + 1 == index) {
									deleteDomain = true;
								} else if (index != fragment.items.size() - 1 && fragment.items.get(index + 1).getType() == 1 && domain + 1 == index) {
									deleteDomain = true;
								}
								// The row is removed before its header. The header has the lower
								// index, so its index is still valid afterward.
								fragment.items.remove(index);
								if (deleteDomain) {
									fragment.items.remove(domain);
								}
								break;
							} else {
								item.setCount(newCount);
								break;
							}
						} else {
							index++;
						}
					}
					fragment.updateViews();
					break;
				default:
					break;
				}
			}
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}
		
	}
}
