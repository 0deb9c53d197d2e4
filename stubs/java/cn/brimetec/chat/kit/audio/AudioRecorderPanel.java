// Stand-in for the IM kit's AudioRecorderPanel (the kit is not published): hold-to-talk recording.
// attach(rootView, button) makes the button record while it is held: pressing starts a recording
// into Config.AUDIO_SAVE_DIR (RecordState.START goes to the listener), releasing ends it and hands
// the file and its length in seconds to onRecordSuccess, or onRecordFail when it was shorter than a
// second or could not be recorded; a cancelled touch drops the recording. A recording stops at
// Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND.
package cn.brimetec.chat.kit.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import cn.brimetec.chat.kit.Config;

import java.io.File;

public class AudioRecorderPanel {

    public enum RecordState {
        START
    }

    public interface OnRecordListener {
        void onRecordSuccess(String audioFile, int audioDuration);

        void onRecordFail(String message);

        void onRecordStateChanged(RecordState recordState);
    }

    private final Context context;
    private OnRecordListener recordListener;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    public AudioRecorderPanel(Context context) {
        this.context = context;
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /** Makes the button record while held; rootView is the screen the panel belongs to. */
    @SuppressLint("ClickableViewAccessibility")
    public void attach(View rootView, View button) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecord(false);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopRecord(true);
                    return true;
                default:
                    return true;
            }
        });
    }

    private void startRecord() {
        String dir = Config.AUDIO_SAVE_DIR != null ? Config.AUDIO_SAVE_DIR : context.getCacheDir().getAbsolutePath();
        new File(dir).mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND * 1000);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            audioFile.delete();
            if (recordListener != null) {
                recordListener.onRecordFail("录音失败");
            }
            return;
        }
        startTime = System.currentTimeMillis();
        if (recordListener != null) {
            recordListener.onRecordStateChanged(RecordState.START);
        }
    }

    private void stopRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        int seconds = (int) Math.min((System.currentTimeMillis() - startTime) / 1000,
                Config.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        if (cancel) {
            audioFile.delete();
            return;
        }
        if (recordListener == null) {
            return;
        }
        if (!recorded) {
            audioFile.delete();
            recordListener.onRecordFail("录音失败");
        } else if (seconds < 1) {
            audioFile.delete();
            recordListener.onRecordFail("录音时间太短");
        } else {
            recordListener.onRecordSuccess(audioFile.getAbsolutePath(), seconds);
        }
    }
}
