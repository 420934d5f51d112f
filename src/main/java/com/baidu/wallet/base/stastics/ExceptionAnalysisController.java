/*
 * Process-wide singleton that turns on exception collection at most once: the first start call
 * sets the flag and initialises ExceptionCollector with the given context, and later calls only
 * log.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

class ExceptionAnalysisController {
	private boolean started;

	private ExceptionAnalysisController() {
		started = false;
	}

	public static ExceptionAnalysisController getInstance() {
		return instance;
	}

	public void start(Context context) {
		LogUtil.d("sdkstat", "openExceptonAnalysis");
		if (started)
			return;
		started = true;
		ExceptionCollector.getInstance().init(context);
	}

	private static ExceptionAnalysisController instance = new ExceptionAnalysisController();

}
