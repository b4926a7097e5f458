// Stand-in for the videolist TextureVideoView (not served by any registry): keeps path and play state, decodes nothing.
package com.waynell.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    private String mPath;
    private boolean mPlaying;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPlaying = false;
    }

    /**
     * This stub only sets a flag and plays nothing, unlike the library view, which plays the
     * video.
     */
    public void start() {
        mPlaying = mPath != null;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        start();
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
