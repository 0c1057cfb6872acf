/*
 * Keeps one static MediaPlayer for the whole process. playSound creates it on first use and resets
 * it on later calls, so starting a new file cuts off the one playing. pause, resume and release
 * act on that same player together with the isPause flag.
 */
package com.vellator.lovehealth.healthConsult.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time through a single shared MediaPlayer; a new sound stops the
 * one playing.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // The error listener is set only once, when the player is built. Returning false makes
            // the platform also call the completion listener after an error.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be set, prepared or started is reported as finished, so the
            // caller's completion path runs just as it does after normal playback.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // isPause is set only by pause(), so resume does nothing after a sound has ended on its
        // own or after a new playSound.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the field makes the next playSound build a new player and give it the error
            // listener again.
            mMediaPlayer = null;
        }
    }
}
