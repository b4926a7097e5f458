/*
 * Glide target that receives a downloaded video file for one list row. It records the file path on
 * the bound model, loads it into the row's video view and shows the play button. bind must be
 * called before the load completes, because onResourceReady writes to the model.
 */
package com.cyvivo.miyue.model.target;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;

public class VideoLoadTarget extends SimpleTarget<File> {
    private final TextureVideoView mVideoView;
    private final ImageView mImageView, mBtnPlay;
    private HotGirlFriendModel mModel;

    public VideoLoadTarget(TextureVideoView videoView, ImageView imageView, ImageView btnPlay) {
        mVideoView = videoView;
        mImageView = imageView;
        mBtnPlay = btnPlay;
    }

    public void bind(HotGirlFriendModel model) {
        mModel = model;
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // The path is kept on the model as well as the view, so code reading getVideoPath sees the
        // local file.
        mModel.setVideoPath(resource.getAbsolutePath());
        mVideoView.setVideoPath(resource.getAbsolutePath());
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    // 视频下载失败只显示图片
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
    }
}
