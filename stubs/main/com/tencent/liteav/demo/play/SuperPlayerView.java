// Stand-in for the Tencent SuperPlayer demo module (never published to a registry): only the members this app calls.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The video player is not rebuilt: the view is a black area that plays nothing, stays in the
 * paused state and reports no progress. Play modes: 1 window, 2 full screen, 3 floating window;
 * play states: 1 playing, 2 paused.
 */
public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;
    public static final int PLAYSTATE_PLAY = 1;
    public static final int PLAYSTATE_PAUSE = 2;

    public interface OnSuperPlayerViewCallback {

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    public interface ProgressUpdate {

        /** Played share of the video in percent. */
        void onProgressChanged(int value);
    }

    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_PAUSE;
    private SuperPlayerModel model;
    private OnSuperPlayerViewCallback callback;
    private ProgressUpdate progressUpdate;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void setProgressUpdate(ProgressUpdate progressUpdate) {
        this.progressUpdate = progressUpdate;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getPlayState() {
        return playState;
    }

    /** Switches the mode and tells the callback about entering/leaving full screen or float. */
    public void requestPlayMode(int mode) {
        int old = playMode;
        if (mode == old) {
            return;
        }
        playMode = mode;
        if (callback == null) {
            return;
        }
        if (old == PLAYMODE_FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == PLAYMODE_FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (mode == PLAYMODE_FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    public void onPause() {
        playState = PLAYSTATE_PAUSE;
    }

    public void onResume() {
    }

    public void release() {
        playState = PLAYSTATE_PAUSE;
    }

    public void resetPlayer() {
        playState = PLAYSTATE_PAUSE;
        model = null;
    }
}
