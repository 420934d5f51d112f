/*
 * Broadcast receiver that picks the player's battery icon from the level, scale and status extras
 * of a battery intent.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.bgbedu.R;

/**
 * Shows the battery: battery4 while charging, else by level as the other player does.
 */
class BatteryChangedReceiver extends BroadcastReceiver {

	final PlayerActivity activity;

	BatteryChangedReceiver(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int scale = intent.getIntExtra("scale", 100);
		// Level becomes a percentage, and a scale of zero or less falls back to 100. For example,
		// level 45 of scale 50 gives 90.
		float level = intent.getIntExtra("level", 100) * 100f / (scale > 0 ? scale : 100);
		// This icon stays for any level above 86, for example 90.
		int icon = R.drawable.batteryfull;
		// In BatteryManager, status 2 means charging, and it wins over any level.
		if (intent.getIntExtra("status", -1) == 2) {
			icon = R.drawable.battery4;
		} else if (level <= 10) {
			icon = R.drawable.battery0;
		} else if (level <= 32) {
			icon = R.drawable.battery1;
		} else if (level <= 54) {
			icon = R.drawable.battery2;
		} else if (level <= 86) {
			icon = R.drawable.battery3;
		}
		activity.batteryView.setImageResource(icon);
	}
}
