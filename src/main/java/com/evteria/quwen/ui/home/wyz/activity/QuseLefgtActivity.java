/*
 * Shows the activity_quse_lefgt layout on a plain AppCompatActivity, with no other behaviour.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evteria.quwen.R;

public class QuseLefgtActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quse_lefgt);
    }
}
