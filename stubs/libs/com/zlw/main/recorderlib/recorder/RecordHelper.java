// Stand-in for the recorder library (com.zlw.main.recorderlib): the recorder; with no microphone it records silence for as long as it runs.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class RecordHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long MAX_MILLIS = 10 * 60 * 1000;

    private RecordState mState = RecordState.IDLE;
    private RecordConfig mConfig;
    private long mStartTime;
    private RecordStateListener mStateListener;
    private RecordResultListener mResultListener;

    public void setRecordStateListener(RecordStateListener listener) {
        mStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public void start(RecordConfig config) {
        if (mState == RecordState.RECORDING) {
            return;
        }
        mConfig = config;
        mStartTime = SystemClock.elapsedRealtime();
        mState = RecordState.RECORDING;
        notifyState(RecordState.RECORDING);
    }

    /** Writes the recording into the record folder; the listeners hear of it on the main thread. */
    public void stop() {
        if (mState != RecordState.RECORDING) {
            return;
        }
        mState = RecordState.IDLE;
        // The length is the time since start, capped at ten minutes by MAX_MILLIS; the library's
        // length comes from microphone audio instead.
        long millis = Math.min(MAX_MILLIS, Math.max(0, SystemClock.elapsedRealtime() - mStartTime));
        File file;
        try {
            file = write(millis);
        } catch (IOException e) {
            MAIN.post(() -> {
                if (mStateListener != null) {
                    mStateListener.onError(e.getMessage());
                }
            });
            notifyState(RecordState.IDLE);
            return;
        }
        notifyState(RecordState.FINISH);
        MAIN.post(() -> {
            if (mResultListener != null) {
                mResultListener.onResult(file);
            }
        });
        notifyState(RecordState.IDLE);
    }

    private void notifyState(RecordState state) {
        MAIN.post(() -> {
            if (mStateListener != null) {
                mStateListener.onStateChange(state);
            }
        });
    }

    /** A PCM WAV file of silence, mono, at the configured rate and sample size. */
    private File write(long millis) throws IOException {
        if (mConfig.recordDir == null) {
            throw new IOException("No record folder set");
        }
        File dir = new File(mConfig.recordDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        // With format MP3 the name ends in .mp3 but the bytes are still WAV, whereas the library
        // encodes real MP3.
        File file = new File(dir, name + mConfig.format.extension);
        int bytesPerSample = mConfig.encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int dataSize = (int) (mConfig.sampleRate * millis / 1000) * bytesPerSample;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(mConfig.sampleRate).putInt(mConfig.sampleRate * bytesPerSample)
                .putShort((short) bytesPerSample).putShort((short) (8 * bytesPerSample));
        header.put("data".getBytes()).putInt(dataSize);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // Silence is 128 in unsigned 8-bit samples and 0 in signed 16-bit ones.
            byte[] silence = new byte[dataSize];
            if (bytesPerSample == 1) {
                Arrays.fill(silence, (byte) 0x80);
            }
            out.write(silence);
        }
        return file;
    }

    public enum RecordState {
        IDLE,
        RECORDING,
        FINISH
    }
}
