// Stand-in for the recorder library (com.zlw.main.recorderlib): the format, sample rate, sample encoding and folder of recordings.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {

    RecordFormat format = RecordFormat.WAV;
    int sampleRate = 16000;
    int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    String recordDir;

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** An AudioFormat.ENCODING_PCM_* value. */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav");

        final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }
    }
}
