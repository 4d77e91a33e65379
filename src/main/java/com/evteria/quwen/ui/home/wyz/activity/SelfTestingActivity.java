/*
 * Shows the self-testing screen and, once it is created, registers a listener on the recorder
 * library's shared RecordManager. Each recording that finishes is then reported as a short toast
 * that includes the resulting file's path.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evteria.quwen.R;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

public class SelfTestingActivity extends AppCompatActivity {
    private static final String TAG = "SelfTestingActivity";
    private static final String AUDIO_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/recorded_audio.wav";
    private static final int REQUEST_RECORD_AUDIO = 0;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_testing);

        // The listener is registered on the RecordManager singleton rather than on an object owned
        // by this screen, and it uses this activity as the toast's context.
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Toast.makeText(SelfTestingActivity.this,"我今停"+result.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    private boolean recording = false;

    public void recordAudio(View view) {

    }
}
