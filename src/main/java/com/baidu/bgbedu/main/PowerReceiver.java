/*
 * Listens for battery broadcasts and copies the charge percentage and charging flag into the
 * player activity's fields.
 */
package com.baidu.bgbedu.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PowerReceiver extends BroadcastReceiver
{
    final MediaPlayerForVedioActivity activity;

    public PowerReceiver(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED"))
            {

                // Example: level 45 and scale 100 give 45.0. If scale is missing (-1), the raw
                // level is used as the fraction.
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                float viewLevel = level;
                float scaleValue = scale;
                if (scaleValue > 0.0F)
                    viewLevel /= scaleValue;
                // A missing level (-1) stays negative, so the previous batteryLevel is kept.
                if (viewLevel >= 0.0F)
                    activity.batteryLevel = viewLevel * 100.0F;
                int status = intent.getIntExtra("status", -1);
                activity.batteryCharging = false;
                // Status 2 is BatteryManager.BATTERY_STATUS_CHARGING; every other status counts as
                // not charging.
                if (2 == status)
                    activity.batteryCharging = true;

            }
    }
}
