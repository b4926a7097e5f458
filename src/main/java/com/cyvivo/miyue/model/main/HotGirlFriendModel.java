/*
 * List item model that carries server fields plus transient state for playing its preview video.
 * bindView attaches the row's video view, image and play button, and VideoLoadTarget later stores
 * the downloaded file path with setVideoPath. Java serialization and Gson both skip transient
 * fields, so only the server data is serialised.
 */
package com.cyvivo.miyue.model.main;

import android.widget.ImageView;

import com.waynell.videolist.widget.TextureVideoView;

import java.io.Serializable;

public class HotGirlFriendModel implements Serializable {
    private long userId;
    private String nick, birth, hips, hxNick, hxPwd, showPic, mediaUrl;
    private int sex, height, starLevel, auth;
    private long ratePrice;
    private byte state;
    /**
     * Null until a download finishes; it holds a local file path, unlike mediaUrl.
     */
    private transient String videoPath;
    // 列表行的视图，用于播放控制
    private transient TextureVideoView videoView;
    private transient ImageView imageView, btnPlay;

    /**
     * Calling this again replaces the views held from the previous call.
     */
    public void bindView(TextureVideoView videoView, ImageView imageView, ImageView btnPlay) {
        this.videoView = videoView;
        this.imageView = imageView;
        this.btnPlay = btnPlay;
    }

    public TextureVideoView getVideoView() { return videoView; }
    public ImageView getImageView() { return imageView; }
    public ImageView getBtnPlay() { return btnPlay; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public String getBirth() { return birth; }
    public String getHips() { return hips; }
    public String getHxNick() { return hxNick; }
    public String getHxPwd() { return hxPwd; }
    public String getShowPic() { return showPic; }
    public String getMediaUrl() { return mediaUrl; }
    public int getSex() { return sex; }
    public int getHeight() { return height; }
    public int getStarLevel() { return starLevel; }
    public int getAuth() { return auth; }
    public long getRatePrice() { return ratePrice; }
    public byte getState() { return state; }
    public void setState(byte state) { this.state = state; }
}
