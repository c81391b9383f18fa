/*
 * Static sound playback through one shared SoundPool. It maps raw resource ids to SoundPool sound
 * ids in g_sounds. Init() preloads the game's five sounds. PlaySound() looks up the id, loads any
 * resource not yet seen and keeps it for reuse, then plays it once at the shared volume.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.Util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valmetor.peiqi.yizhi.kuailexiaoji.R;

import java.util.HashMap;
import java.util.Map;

public class Sound {
    public static final float DEFAULT_VOLUME = 1.0f;
    public static float volume = DEFAULT_VOLUME; //声音大小
    //3 代表最多同时播放的数量
    public static SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    //通过Sounds 裸资源文件 取soundId
    public static Map<Integer, Integer> g_sounds = new HashMap<Integer, Integer>();

    /*
    * normally call this on app init.
    * */
    public static void Init(Context context) {
        g_sounds.put(R.raw.start, soundPool.load(context, R.raw.start, 1));
        g_sounds.put(R.raw.ga, soundPool.load(context, R.raw.ga, 1));
        g_sounds.put(R.raw.du, soundPool.load(context, R.raw.du, 1));
        g_sounds.put(R.raw.crack, soundPool.load(context, R.raw.crack, 1));
        g_sounds.put(R.raw.baby, soundPool.load(context, R.raw.baby, 1));
    }

    /*
    * normally call this when play a sound resource.
    * */
    public static void PlaySound(Context context, int id) {
        // A missing key gives -1, which triggers the load below.
        int soundId = g_sounds.containsKey(id) ? g_sounds.get(id) : -1;
        if (soundId == -1) {
            // The returned id is stored at once, so each resource is loaded only once.
            soundId = soundPool.load(context, id, 1); //没有就加载并放进去
            g_sounds.put(id, soundId);
        }

        if (soundId != -1) {
            // Plays at the same volume on both channels, with priority 0, no loop and normal rate.
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }
}
