/*
 * Binds HotGirlFriendModel rows into item_main_hot for the not-logged-in main screen, using the
 * same two shapes: a banner strip when the user id is 0 and a user card with a video preview
 * otherwise. Tapping the video view pauses or resumes it, while the listeners on the avatar and
 * the poster do nothing. With a media URL, Glide downloads the file into a VideoProgressTarget
 * built around the progress bar and a VideoLoadTarget. In girlState only the ON_WORK state makes
 * the state badge visible.
 */
package com.cyvivo.miyue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.cyvivo.miyue.F;
import com.cyvivo.miyue.R;
import com.cyvivo.miyue.enums.AuthStateEnum;
import com.cyvivo.miyue.enums.AuthUserStateEnum;
import com.cyvivo.miyue.model.main.BannerModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.model.target.VideoListGlideModule;
import com.cyvivo.miyue.model.target.VideoLoadTarget;
import com.cyvivo.miyue.model.target.VideoProgressTarget;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.MainUnLoginActivity;
import com.cyvivo.miyue.ui.subview.BannerView;
import com.cyvivo.miyue.util.AiAiUtil;
import com.cyvivo.miyue.util.DateUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.cyvivo.miyue.widget.glide.GlideImageUtil;
import com.cyvivo.miyue.widget.image.CircularImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainUnloginHotRecyclerViewAdapter extends BGARecyclerViewAdapter<HotGirlFriendModel> {

    /**
     * Used as the Context for Glide and for the banner view.
     */
    MainUnLoginActivity activity;
    /**
     * Starts empty so that a banner row bound before setBanners gets no banners instead of a null
     * list.
     */
    List<BannerModel> banners = new ArrayList<BannerModel>();

    public MainUnloginHotRecyclerViewAdapter(RecyclerView recyclerView,MainUnLoginActivity activity) {
        // Banner rows and user rows share this layout, and fillData toggles its sections.
        super(recyclerView, R.layout.item_main_hot);
        this.activity=activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Registers both video_view and btn_video with the base adapter's item-child click
        // mechanism.
        viewHolderHelper.setItemChildClickListener(R.id.video_view);
        viewHolderHelper.setItemChildClickListener(R.id.btn_video);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, final HotGirlFriendModel model) {
        final CircularProgressBar progressBar = bgaViewHolderHelper.getView(R.id.video_progress);
        // Clears any progress left from the row's previous binding, since holders are recycled.
        progressBar.setProgress(0);

        final TextureVideoView videoView = bgaViewHolderHelper.getView(R.id.video_view);
        RatingBar ratingBar= bgaViewHolderHelper.getView(R.id.ratingBar);
        ratingBar.setRating(AiAiUtil.getGirlRating(model.getStarLevel()));

        final ImageView imageView = bgaViewHolderHelper.getImageView(R.id.image_user);
        final ImageView btn_play=bgaViewHolderHelper.getImageView(R.id.btn_play);

        // A fresh listener is set on each bind; while playing, a tap pauses and shows the play
        // button, otherwise a tap resumes and hides it.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()){
                    videoView.pause();
                    btn_play.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
                }else {
                    videoView.resume();
                    btn_play.findViewById(R.id.btn_play).setVisibility(View.GONE);
                }
            }
        });

        // A new pair of targets is made per bind, so a recycled row does not keep targets tied to
        // the model it showed before.
        final VideoLoadTarget videoTarget = new VideoLoadTarget(videoView, imageView,btn_play);

        final VideoProgressTarget progressTarget = new VideoProgressTarget(videoTarget, progressBar,btn_play);
        model.bindView(videoView, imageView,btn_play);

        videoTarget.bind(model);
        progressTarget.setModel(model.getMediaUrl());

        LinearLayout layout_hot_banner = (LinearLayout) bgaViewHolderHelper.getView(R.id.layout_hot_banner);
        RelativeLayout layout_user = (RelativeLayout) bgaViewHolderHelper.getView(R.id.layout_user);

        // User id 0 marks the banner row; removeAllViews keeps rebinding from stacking banner
        // views in the recycled layout.
        if (model.getUserId() == 0) {
            layout_hot_banner.removeAllViews();
            layout_hot_banner.addView(BannerView.getBannerView(activity, banners));
            layout_hot_banner.setVisibility(View.VISIBLE);
            layout_user.setVisibility(View.GONE);
        } else {
            FrameLayout layout_video = bgaViewHolderHelper.getView(R.id.layout_video);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout_video.getLayoutParams();
            // Reads the screen width statically from BaseActivity, so the video area is as tall as
            // the screen is wide.
            rlp.height = BaseActivity.mScreenWidth;
            layout_video.setLayoutParams(rlp);

            layout_user.setVisibility(View.VISIBLE);
            layout_hot_banner.setVisibility(View.GONE);

            // The cost and info texts are filled either way but shown only while F.ISSHOW is true;
            // unlike the logged-in adapter, "三围" and the hips value are appended for every sex,
            // for example "22岁 165cm 三围 88".
            bgaViewHolderHelper.setText(R.id.text_nick, model.getNick())
                    .setText(R.id.text_cost, model.getRatePrice() + "金币/分钟")
                    .setVisibility(R.id.text_cost, F.ISSHOW ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.text_user_info, F.ISSHOW ? View.VISIBLE : View.GONE)
                    .setText(R.id.text_user_info, DateUtil.birth2Age(model.getBirth()) + "岁 " + model.getHeight() + "cm " + "三围 " + model.getHips());

            girlState(bgaViewHolderHelper, model.getState());

            CircularImage head = bgaViewHolderHelper.getView(R.id.image_user_head);
            GlideImageUtil.setPhotoFast(activity, null, model.getShowPic(), head,0);
            head.setTag(R.id.image_tag,model);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Shows the auth badge only when getAuth() equals AuthStateEnum.AUTH's type.
            bgaViewHolderHelper.setVisibility(R.id.image_auth,model.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE:View.GONE);
            // The poster image is loaded for every user row, whether or not there is a video.
            GlideImageUtil.setPhotoFast(activity, null, model.getShowPic(), imageView,0);


            // Without a media URL the play button is hidden and no download starts.
            if (StringUtil.isBlank(model.getMediaUrl())) {
                btn_play.setVisibility(View.GONE);
                imageView.setTag(R.id.image_tag, model);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } else {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                model.setVideoPath(model.getMediaUrl());
                // Fetches the video as a raw File through VideoListGlideModule's OkHttp loader,
                // keeping the source on disk so the same URL can be reused on a later bind;
                // progress and the result go to progressTarget.
                Glide.with(activity)
                        .using(VideoListGlideModule.getOkHttpUrlLoader(), InputStream.class)
                        .load(new GlideUrl(model.getMediaUrl()))
                        .as(File.class)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(progressTarget);
            }
        }
    }

    // 女性的状态
    private
    void girlState(BGAViewHolderHelper bgaViewHolderHelper, byte state) {
        // An unknown byte yields null and leaves the state views as the recycled holder last set
        // them.
        AuthUserStateEnum stateEnum = AuthUserStateEnum.getType(state);

        if (stateEnum != null) {
            // Each known state sets its own text, background and icon; layout_state stays hidden
            // for WAITING and OFF_LINE.
            switch (AuthUserStateEnum.getType(state)) {
                case WAITING:// 等待中
                    bgaViewHolderHelper.setText(R.id.text_state, "等待中...")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_waiting)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_waiting);
                    break;
                case OFF_LINE:// 休息中
                    bgaViewHolderHelper.setText(R.id.text_state, "休息中...")
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_resting)
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_resting);
                    break;
                case ON_WORK:// 正在热恋
                    // ON_WORK is the only state whose badge layout is made visible.
                    bgaViewHolderHelper.setText(R.id.text_state, "正在热恋")
                            .setVisibility(R.id.layout_state, View.VISIBLE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_working)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_working);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the list without notifying the adapter, so new banners show up only when the
     * user-id-0 row is next bound.
     */
    public void setBanners(List<BannerModel> banners) {
        this.banners=banners;
    }
}
