/*
 * Downloads a video file through Glide while showing its progress: when the load starts, the
 * target registers itself under its URL in VideoListGlideModule.LISTENERS, hides the play button
 * and shows a circular progress bar. Progress reports arrive through onProgress. On success or
 * failure the target unregisters, hides the bar and passes the result to the wrapped
 * VideoLoadTarget. setModel must be called before the load starts, because mUrl is the registry
 * key.
 */
package com.cyvivo.miyue.model.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

public class VideoProgressTarget extends SimpleTarget<File> implements VideoListGlideModule.ProgressListener {
    /**
     * onProgress posts through this main-looper handler so that the progress bar is only touched
     * on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final VideoLoadTarget mTarget;
    private final CircularProgressBar mProgressBar;
    private final ImageView mBtnPlay;
    private String mUrl;

    public VideoProgressTarget(VideoLoadTarget target, CircularProgressBar progressBar, ImageView btnPlay) {
        mTarget = target;
        mProgressBar = progressBar;
        mBtnPlay = btnPlay;
    }

    public void setModel(String url) {
        mUrl = url;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        VideoListGlideModule.LISTENERS.put(mUrl, this);
        mBtnPlay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(final long read, final long total) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The value is the percent of bytes read; for example, reading 512 of a total of
                // 2048 gives 25. A zero or unknown total leaves the bar unchanged.
                if (total > 0) mProgressBar.setProgress(100f * read / total);
            }
        });
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        done();
        mTarget.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        done();
        mTarget.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        VideoListGlideModule.LISTENERS.remove(mUrl, this);
    }

    private void done() {
        VideoListGlideModule.LISTENERS.remove(mUrl, this);
        mProgressBar.setVisibility(View.GONE);
    }
}
