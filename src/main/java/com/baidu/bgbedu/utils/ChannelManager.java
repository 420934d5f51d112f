/*
 * Reads a channel id from the bundled asset named channel, decoded as UTF-8 and trimmed. One
 * process-wide instance keeps it, so later calls return the stored value without reading the
 * assets again.
 */
package com.baidu.bgbedu.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 渠道管理类
 */
public class ChannelManager {

	/**
	 * 渠道号
	 */
	private String channel = null;
	
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 单例对象
	 */
	private static ChannelManager instance;

	/**
	 * 内部使用的构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	private ChannelManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取单例对象
	 * 
	 * @param context
	 *            上下文
	 * @return 返回单例对象
	 */
	public synchronized static ChannelManager getInstance(Context context) {
		// The first caller's context is kept; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new ChannelManager(context);
		}
		return instance;
	}

	/**
	 * 读取assets资源里渠道标识
	 */
	private String readChannelFromAssets() {
		String channelId = "";
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open("channel");
			int size = inputStream.available();
			byte[] bytes = new byte[size];
			inputStream.read(bytes);
			channelId = EncodingUtils.getString(bytes, "UTF-8");
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return channelId;
	}

	/**
	 * 获取渠道信息
	 * 
	 * @return 返回渠道信息
	 */
	public String getChannel() {
		// Only a non-empty value is returned early. An empty result is not kept, so each call
		// after a failed or empty read opens the asset again.
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		try {
			channel = readChannelFromAssets().trim();
		} catch (Exception e) {
			channel = "";
		}
		return channel;
	}

}
