/*
 * Turns touch events on the button into calls on AudioManager. A press starts recording, movement
 * above the button's top edge marks the recording for cancelling, and lifting the finger finishes
 * or cancels it. finish and cancel both check and clear isRecording, so whichever runs first ends
 * the recording and later calls do nothing. A finished recording of at least MIN_DURATION is
 * released and reported to the AudioFinishListener with its length in seconds and its file path.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.sydevex.baseframework.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.util.AudioManager;

/**
 * Press and hold to record a voice message; let go to send it, or slide up out of the button and
 * let go to drop it. A recording under a second is dropped; at 60 seconds it ends by itself.
 */
public class RecordButton extends AppCompatButton {

    /**
     * Milliseconds. A recording shorter than this is cancelled instead of reported.
     */
    private static final long MIN_DURATION = 1000;

    public interface AudioFinishListener {
        void onAudioFinish(float seconds, String filePath);
    }

    /**
     * Optional; when it is null, a finished recording is released but not reported.
     */
    private AudioFinishListener mListener;
    private final AudioManager mAudioManager;
    private boolean isRecording;
    private boolean wantToCancel;
    private long startTime;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioManager = AudioManager.getInstance(LoveHealthConstant.VOICE_CACHE);
        setText(R.string.record_button_normal);
    }

    public void setAudioFinishListener(AudioFinishListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Y is relative to the button, so a negative value means the finger is above
                    // its top edge. Moving back down clears the cancel mark.
                    wantToCancel = event.getY() < 0;
                    setText(wantToCancel ? R.string.record_button_cancel : R.string.record_button_recording);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // An up event with no recording in progress reaches finish or cancel, which both
                // return at once.
                if (wantToCancel) {
                    cancel();
                } else {
                    finish();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away, for example by a parent view, so the recording is
                // dropped.
                cancel();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        isRecording = true;
        wantToCancel = false;
        startTime = SystemClock.elapsedRealtime();
        setText(R.string.record_button_recording);
        // The info listener posts finish to the view's queue, so the limit is handled on the UI
        // thread, where the touch events also change the flags.
        mAudioManager.prepareAudio(new android.media.MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(android.media.MediaRecorder mr, int what, int extra) {
                // The 60 s limit was reached: the recording is sent as it is.
                post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    private void finish() {
        // A finger lifted after the time limit already ended the recording arrives here with
        // isRecording false and is ignored.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        setText(R.string.record_button_normal);
        // Example: 1500 ms is reported as 1.5 seconds; 800 ms is under MIN_DURATION and is
        // cancelled.
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (duration < MIN_DURATION) {
            mAudioManager.cancel();
            Toast.makeText(getContext(), R.string.record_button_too_short, Toast.LENGTH_SHORT).show();
            return;
        }
        mAudioManager.release();
        if (mListener != null) {
            // The file path is read from AudioManager after release.
            mListener.onAudioFinish(duration / 1000f, mAudioManager.getCurrentFilePath());
        }
    }

    /** Drops a recording in progress; does nothing when none runs. */
    public void cancel() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        wantToCancel = false;
        setText(R.string.record_button_normal);
        mAudioManager.cancel();
    }
}
