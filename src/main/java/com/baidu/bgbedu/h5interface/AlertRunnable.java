/*
 * Runnable that shows a one-button AskDialog with the request's data as the message and a fixed
 * label; JsBridge.showAcknowledgeDialog queues it through AppHelper.post.
 */
package com.baidu.bgbedu.h5interface;

import android.content.Context;

import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.utils.AskDialog;

class AlertRunnable implements Runnable {
	final Context context;
	final BridgeRequest request;
	final JsBridge owner;

	AlertRunnable(JsBridge bridge, Context context, BridgeRequest request) {
		owner = bridge;
		this.context = context;
		this.request = request;
	}

	@Override
	public void run() {
		String okstr = "知道了";
		AskDialog dialog = new AskDialog(context);
		dialog.postOneButtonDialog(request.data, okstr,
				null);
	}
}
