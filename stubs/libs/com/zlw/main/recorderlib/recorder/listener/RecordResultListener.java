// Stand-in for the recorder library (com.zlw.main.recorderlib): receives the file of a finished recording.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}
