/*
 * Shows the signed-in user's current portrait and a grid of popular portraits, and saves a chosen
 * one to the account. initViews starts two asynchronous requests. loadUserPortrait either
 * downloads portraitUrl directly or first fetches user info through RecommendUserInfoCallback.
 * loadPopularPortraits asks the account service for portrait info. The selector, portraitUrl and
 * portraitSelected fields are shared with the callbacks and listeners built with this activity.
 * The right button submits selector's series and number, and the back button asks for confirmation
 * when a selection exists but is not yet saved.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.portrait.recommend.PortraitSelection;
import com.baidu.bgbedu.sapi.view.PortraitConfirmDialog;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;

public class ImageRecommendActivity extends TitleActivity {

	PortraitSelection selector;
	ImageView portraitView;
	GridView recommendGrid;
	String portraitUrl;
	boolean portraitSelected;
	boolean isSaving;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sapi_image_recommend);

		// The cap is set before initViews starts any load. 1 << 14 is 16,384 pixels, for example
		// 128 x 128, far below the crop screen's cap.
		ImageManager.getInstance().setMaxNumOfPixels(1 << 14);
		ImageManager.getInstance().setMaxMemCacheSize(100);
		initViews();

		portraitSelected = false;
		isSaving = false;
	}

	/**
	 * There are three outcomes, each after super.onBackClick. An unsaved selection opens
	 * PortraitConfirmDialog and leaves the activity open, and its dismiss listener decides what
	 * follows. A saved selection finishes with RESULT_OK. No selection finishes with
	 * RESULT_CANCELED.
	 */
	@Override
	protected void onBackClick() {
		super.onBackClick();
		if (selector != null && !portraitSelected) {// 用户点了返回按钮，选择信息未保存
			PortraitConfirmDialog dialog = new PortraitConfirmDialog(this);
			dialog.setOnDismissListener(new PortraitConfirmDismissListener(this, dialog));
			dialog.show();
		} else if (portraitSelected) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}

	}

	@Override
	protected void onRightClicked() {
		super.onRightClicked();
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
		dto.bduss = account.bduss;
		// This relies on selector being non-null. initViews shows the right button only when
		// selector is set.
		dto.series = selector.getSeries();
		dto.num = selector.getNum();
		// The result arrives in SetPopularPortraitCallback. This method does not set
		// portraitSelected itself.
		SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new SetPopularPortraitCallback(this), dto);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Visibility follows selector at the time initViews runs. It must run again after a
		// selection to reveal the right button.
		if (selector == null) {
			setBtnVisibility(View.VISIBLE, View.INVISIBLE);
		} else {
			setBtnVisibility(View.VISIBLE, View.VISIBLE);
		}
		setTitleText(R.string.sapi_image_recommend_title_text);
		flashButton.setText(R.string.sapi_image_recommend_right_button_text);
		portraitView = (ImageView) findViewById(R.id.sapi_image_recommend_imageView);
		recommendGrid = (GridView) findViewById(R.id.sapi_image_recommend_gridView);
		loadUserPortrait();
		loadPopularPortraits();
	}

	private void loadPopularPortraits() {
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		if (account == null) {
			return;
		}
		SapiAccountManager.getInstance().getAccountService()
				.getPopularPortraitsInfo(new PopularPortraitsInfoCallback(this), account.bduss);
	}

	final void loadUserPortrait() {
		// A known portraitUrl skips the user-info request. Otherwise the URL is requested through
		// RecommendUserInfoCallback, and with no session nothing is loaded.
		if (!TextUtils.isEmpty(portraitUrl)) {
			downloadPortrait(portraitUrl);
		} else {
			SapiAccount account = SapiAccountManager.getInstance().getSession();
			if (account != null) {
				SapiAccountManager.getInstance().getAccountService().getUserInfo(new RecommendUserInfoCallback(this), account.bduss);
			}
		}
	}

	private void downloadPortrait(String url) {
		// The progress dialog is only shown when the activity is not finishing, but the image load
		// starts either way.
		if (!isFinishing()) {
			loadingDialog = ProgressDialog.show(this, null,
					getString(R.string.sapi_user_profile_downloading), true);
		}
		ImageManager.getInstance().loadImage(this, Uri.parse(url), new PortraitImageLoadListener(this));
	}

	private ProgressDialog loadingDialog;

	final void dismissLoading() {
		// Does nothing when no dialog was created or the activity is finishing.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
		}
	}
}
