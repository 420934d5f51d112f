/*
 * Passes the asset channel id from ChannelManager to the mobstat StatService when the static
 * enabled flag is set; otherwise initChannel does nothing.
 */
package com.baidu.bgbedu.utils.stat;

import android.content.Context;

import com.baidu.bgbedu.utils.ChannelManager;
import com.baidu.mobstat.StatService;

/**
 * 百度统计渠道设置
 */
public class ChannelStat {

	/** 统计开关 */
	private static boolean enabled = true;

	/**
	 * 初始化统计渠道
	 * 
	 * @param context
	 *            上下文
	 */
	public static void initChannel(Context context) {
		if (enabled) {
			String channel = ChannelManager.getInstance(context).getChannel();
			StatService.setAppChannel(context, channel, true);
		}
	}
}
