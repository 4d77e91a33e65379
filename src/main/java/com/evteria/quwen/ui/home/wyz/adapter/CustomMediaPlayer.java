/*
 * A MediaPlayer that remembers the path last passed to setDataSource(String), so callers can read
 * it back.
 */
package com.evteria.quwen.ui.home.wyz.adapter;

import android.media.MediaPlayer;

import java.io.IOException;

public class CustomMediaPlayer extends MediaPlayer {
    String dataSource;

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        // Stored after the super call, so a call that throws leaves the previous path in place.
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }
}
