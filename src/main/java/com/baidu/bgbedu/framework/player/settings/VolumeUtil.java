/*
 * Reads and sets the music stream volume through an AudioManager fetched from the context on each
 * call. Valid levels run from 0 to getMaxVolume, whose top differs by device.
 */
package com.baidu.bgbedu.framework.player.settings;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume for the players.
 */
public class VolumeUtil {

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        // Flag 0 shows no volume panel and plays no sound.
        audio(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
