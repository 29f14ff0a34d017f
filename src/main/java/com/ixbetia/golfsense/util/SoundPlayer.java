/*
 * Plays short raw audio resources through one MediaPlayer owned by a lazily created singleton.
 * play first stops and resets that player, so a new sound cuts off the one already playing.
 * Playback volume is scaled to the current music-stream level. playOnce keeps per-instance flags
 * so the connect and disconnect sounds play at most once.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.ztennis.R;

public class SoundPlayer {
    private static SoundPlayer instance = null;

    private AudioManager audioManager;
    private Context context;
    private MediaPlayer player;

    private static final String TAG = SoundPlayer.class.getSimpleName();
    /**
     * Set by playOnce and never cleared, so each sound plays once for the life of the singleton.
     */
    boolean connectPlayed = false, disconnectPlayed = false;

    private SoundPlayer() {
        context = AppContext.getAppContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player = new MediaPlayer();
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play(int mp3ResourceId) {
        stop();
        try {
            player.reset();
            Resources resources = context.getResources();
            Uri uri = Uri
                    .parse("android.resource://" + resources.getResourcePackageName(mp3ResourceId) + "/" +
                            resources.getResourceTypeName(mp3ResourceId) + "/" +
                            resources.getResourceEntryName(mp3ResourceId));
            player.setDataSource(context, uri);
            // prepare() is synchronous, so the source is ready before the volume is set and
            // start() is called.
            player.prepare();
            updateVolume();
            player.start();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "play Exception!");
            e.printStackTrace();
        }
    }

    /**
     * Only R.raw.connect and R.raw.disconnect are handled; any other id is ignored.
     */
    public void playOnce(int res){
        if(res == R.raw.connect){
            if(!connectPlayed){
                play(R.raw.connect);
                connectPlayed = true;
            }
        }else if(res == R.raw.disconnect){
            if(!disconnectPlayed) {
                play(R.raw.disconnect);
                disconnectPlayed = true;
            }
        }
    }

    public void stop() {
        try {
            if (player.isPlaying()){
                player.stop();
            }
        }
        catch (IllegalStateException e) {
            LogUtil.logDebug(TAG, "stop IllegalStateException!");
        } finally {
            // Runs even when isPlaying or stop throws, which leaves the player idle and ready for
            // setDataSource in play.
            player.reset();
        }
    }

    public void updateVolume() {
        int maxVol =audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A current volume of 5 out of a maximum of 15 gives 0.333 on both channels.
        float volume = (float) curVol / maxVol;
        player.setVolume(volume, volume);
    }

    public int getDuration2(int res) {
        Resources resources = context.getResources();
        Uri uri = Uri.parse("android.resource://" + resources.getResourcePackageName(res) + "/" +
                resources.getResourceTypeName(res) + "/" +
                resources.getResourceEntryName(res));
        // Uses a separate temporary player so the shared one is left untouched; the returned
        // duration is in milliseconds.
        MediaPlayer mp = MediaPlayer.create(context, uri);
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }
}
