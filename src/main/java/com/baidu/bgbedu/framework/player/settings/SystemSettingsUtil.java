/*
 * Wraps reads and writes of Settings.System through the activity's content resolver. setBrightness
 * also sets the activity window's brightness, so the change shows at once in that window. Writes
 * need the app's permission to change system settings.
 */
package com.baidu.bgbedu.framework.player.settings;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness for the players: the system setting (0..255) and its mode, and the window's
 * brightness, which follows what is set.
 */
public class SystemSettingsUtil {

    public static boolean isAutoBrightness(Activity activity) {
        // A missing setting reads as 0, which is manual mode.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void setBrightnessMode(Activity activity, int mode) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getMaxBrightness() {
        return 255;
    }

    public static void setBrightness(Activity activity, int brightness) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Scales 0..255 to the window's 0..1, e.g. 128 gives about 0.502.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
