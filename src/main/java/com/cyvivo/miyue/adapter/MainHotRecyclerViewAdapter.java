/*
 * Binds each HotGirlFriendModel into the shared item_main_hot row, turning the row either into a
 * banner strip or into a user card with a video preview. A model whose user id is 0 marks the
 * banner row and is filled from the list given to setBanners. Any other model gets a video area
 * whose height is the screen width, plus profile text, a state badge and an avatar that opens the
 * user's profile. With a media URL, Glide downloads the file into a VideoProgressTarget built
 * around the progress bar and a VideoLoadTarget, and tapping the video area pauses or resumes it.
 * Without one, tapping opens the call screen when the viewer's coins cover the per-minute rate,
 * and a recharge dialog otherwise.
 */
package com.cyvivo.miyue.adapter;

import android.content.Intent;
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
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.ui.activity.BaseActivity;
import com.cyvivo.miyue.ui.activity.Calling_Man_Activity;
import com.cyvivo.miyue.ui.activity.UserInfo_M_to_W_Activity;
import com.cyvivo.miyue.ui.subview.BannerView;
import com.cyvivo.miyue.util.AiAiUtil;
import com.cyvivo.miyue.util.DateUtil;
import com.cyvivo.miyue.util.StringUtil;
import com.cyvivo.miyue.widget.glide.GlideImageUtil;
import com.cyvivo.miyue.widget.image.CircularImage;
import com.cyvivo.miyue.widget.image.RoundRectangleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainHotRecyclerViewAdapter extends BGARecyclerViewAdapter< HotGirlFriendModel> {
    /**
     * Starts as an empty list, so a banner row bound before setBanners is called gets no banners
     * rather than a null list.
     */
    List<BannerModel> banners = new ArrayList<BannerModel>();
    /**
     * Used as the Context for Glide and the banner view, to start activities, to show the recharge
     * dialog and to read mScreenWidth.
     */
    BaseActivity activity;

    public MainHotRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        // Banner rows and user rows inflate the same layout, and fillData shows or hides parts of
        // it.
        super(recyclerView, R.layout.item_main_hot);
        this.activity = activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Routes btn_video clicks to the base adapter's item-child click listener instead of
        // handling them here.
        viewHolderHelper.setItemChildClickListener(R.id.btn_video);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper bgaViewHolderHelper, final int position, final HotGirlFriendModel model) {
        final CircularProgressBar progressBar = bgaViewHolderHelper.getView(R.id.video_progress);
        // Holders are recycled, so progress left from an earlier binding is cleared before a new
        // download reports.
        progressBar.setProgress(0);

        final TextureVideoView videoView = bgaViewHolderHelper.getView(R.id.video_view);
        RatingBar ratingBar= bgaViewHolderHelper.getView(R.id.ratingBar);
        ratingBar.setRating(AiAiUtil.getGirlRating(model.getStarLevel()));

        final RoundRectangleImageView imageView = bgaViewHolderHelper.getView(R.id.image_user);
        final ImageView btn_play=bgaViewHolderHelper.getImageView(R.id.btn_play);
        // A new pair of targets is built on every bind, so a recycled row never keeps targets from
        // the model it showed before.
        final VideoLoadTarget videoTarget = new VideoLoadTarget(videoView, imageView,btn_play);

        final VideoProgressTarget progressTarget = new VideoProgressTarget(videoTarget, progressBar,btn_play);
        model.bindView(videoView, imageView,btn_play);

        videoTarget.bind(model);
        progressTarget.setModel(model.getMediaUrl());

        final LinearLayout layout_hot_banner = (LinearLayout) bgaViewHolderHelper.getView(R.id.layout_hot_banner);
        final RelativeLayout layout_user = bgaViewHolderHelper.getView(R.id.layout_user);

        // User id 0 picks the banner layout; removeAllViews runs first because otherwise each
        // rebind of a recycled row would stack one more banner view.
        if (model.getUserId() == 0) {
            layout_hot_banner.removeAllViews();
            layout_hot_banner.addView(BannerView.getBannerView(activity, banners));
            layout_hot_banner.setVisibility(View.VISIBLE);
            layout_user.setVisibility(View.GONE);
        } else {
            FrameLayout layout_video = bgaViewHolderHelper.getView(R.id.layout_video);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout_video.getLayoutParams();
            // Setting the height to activity.mScreenWidth makes the video area as tall as the
            // screen is wide.
            rlp.height = activity.mScreenWidth;
            layout_video.setLayoutParams(rlp);

            layout_user.setVisibility(View.VISIBLE);
            layout_hot_banner.setVisibility(View.GONE);
            // Only when getSex() returns 2 is a line break and the hips value appended; for
            // example, hips 88 gives "\n三围88", and any other sex gives an empty suffix.
            String weightStr = model.getSex() == 2 ? "\n三围" + model.getHips() : "";
            // The cost and info texts are always filled but shown only while F.ISSHOW is true; if
            // birth2Age returns 22 and height is 165, the info reads "22岁 165cm " plus the suffix.
            bgaViewHolderHelper.setText(R.id.text_nick, model.getNick())
                    .setText(R.id.text_cost, model.getRatePrice() + "金币/分钟")
                    .setVisibility(R.id.text_cost, F.ISSHOW ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.text_user_info, F.ISSHOW ? View.VISIBLE : View.GONE)
                    .setText(R.id.text_user_info, DateUtil.birth2Age(model.getBirth()) + "岁 " + model.getHeight() + "cm " + weightStr);

            girlState(bgaViewHolderHelper, model.getState());

            CircularImage head = bgaViewHolderHelper.getView(R.id.image_user_head);
            GlideImageUtil.setPhotoFast(activity, null, model.getShowPic(), head,0);
            // The click listener reads the model back from this tag and sends its user id to the
            // profile screen as the tUserId extra.
            head.setTag(R.id.image_tag,model);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotGirlFriendModel model = (HotGirlFriendModel) v.getTag(R.id.image_tag);
                    activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class).putExtra("tUserId", model.getUserId()));
                }
            });

            //是否是认证主播
            bgaViewHolderHelper.setVisibility(R.id.image_auth,model.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE:View.GONE);

            //视频贴图
            GlideImageUtil.setPhotoFast(activity, null, model.getShowPic(), imageView,0);


            layout_video.setTag(R.id.image_tag,model);
            layout_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The branch follows the media URL of the model captured at bind time:
                        // blank means the row has no preview video and a tap starts a call,
                        // otherwise a tap toggles playback.
                        if (StringUtil.isBlank(model.getMediaUrl())) {
                            HotGirlFriendModel model1 = (HotGirlFriendModel) view.getTag(R.id.image_tag);
                            long ratePrice = model1.getRatePrice();
                            // The call goes ahead only when the per-minute rate is at most
                            // F.user's coin balance; for example, rate 30 with balance 30
                            // proceeds, while balance 29 opens the recharge dialog.
                            if (ratePrice <= F.user.getAiCoin()) {
                                // Copies into a fresh UserModel the fields the call screen
                                // receives, using the preview picture as the face and a
                                // one-element media list holding the media URL.
                                UserModel user = new UserModel();
                                user.setNick(model1.getNick());
                                user.setSex(model1.getSex());
                                user.setUserId(model1.getUserId());
                                user.setBirth(model1.getBirth());
                                user.setHeight(model1.getHeight());
                                user.setHxNick(model1.getHxNick());
                                user.setHxPwd(model1.getHxPwd());
                                user.setRatePrice(model1.getRatePrice());
                                user.setFace(model1.getShowPic());
                                List<String> medias=new ArrayList<String>();
                                medias.add(model1.getMediaUrl());
                                user.setMediaUrls(medias);
                                // Passes the adapter position and the built user as intent extras.
                                activity.startActivity(new Intent(activity, Calling_Man_Activity.class)
                                        .putExtra("position", position).putExtra("user",user));

                            } else {
                                activity.showRechargeDialog();
                            }
                        } else {
                            // The poster is hidden and the video view shown before toggling; a
                            // playing video is paused with the play button shown, otherwise it is
                            // resumed with the button hidden.
                            imageView.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                btn_play.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
                            } else {
                                videoView.resume();
                                btn_play.findViewById(R.id.btn_play).setVisibility(View.GONE);
                            }
                        }
                }
            });

            // Sets the starting visibility for this bind: without a URL only the poster shows;
            // with one the poster shows while the file downloads.
            if (StringUtil.isBlank(model.getMediaUrl())) {
                btn_play.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                model.setVideoPath(model.getMediaUrl());
                // Glide fetches the URL through VideoListGlideModule's OkHttp loader as a raw File
                // and keeps the source on disk, so binding the same URL again can reuse the cached
                // file; progress and the result go to progressTarget.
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
        // An unknown state byte gives null, and then nothing is changed, so the row keeps whatever
        // state views its recycled holder last had.
        AuthUserStateEnum stateEnum = AuthUserStateEnum.getType(state);

        if (stateEnum != null) {
            // Each of the three known states sets its own text, background and icon, and each of
            // them also sets layout_state to GONE.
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
                    bgaViewHolderHelper.setText(R.id.text_state, "正在热恋")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_working)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_working);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Swaps only the reference and does not notify the adapter; the new banners appear the next
     * time the user-id-0 row is bound.
     */
    public void setBanners(List<BannerModel> banners) {
        this.banners=banners;
    }
}
