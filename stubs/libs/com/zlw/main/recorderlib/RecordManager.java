// Stand-in for the recorder library (com.zlw.main.recorderlib): the app's entry to the recorder and its settings.
package com.zlw.main.recorderlib;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public final class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordHelper mHelper = new RecordHelper();
    private RecordConfig mConfig = new RecordConfig();

    private RecordManager() {}

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        mConfig = mConfig.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return mConfig;
    }

    public void changeRecordConfig(RecordConfig config) {
        mConfig = config;
    }

    public void changeRecordDir(String dir) {
        mConfig = mConfig.setRecordDir(dir);
    }

    /**
     * Hands the config straight to the helper in this process; the library instead starts a
     * recording service and needs init first.
     */
    public void start() {
        mHelper.start(mConfig);
    }

    public void stop() {
        mHelper.stop();
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mHelper.setRecordStateListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mHelper.setRecordResultListener(listener);
    }
}
