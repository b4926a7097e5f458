/*
 * Serializable holder for the user profile that the server returns. LoginTask.saveUser fills it
 * from the response data with Gson, and BaseService.commonParam reads userId and token from it for
 * requests.
 */
package com.cyvivo.miyue.model.user;

import java.io.Serializable;
import java.util.List;

public class UserModel implements Serializable {
    private long userId;
    /**
     * Token has no setter; in this code it is filled only by Gson deserialization, which sets
     * fields directly.
     */
    private String token;
    private int sex;// 1男 2女
    /**
     * Several of these fields have only a setter or no accessor at all. Gson still reads and
     * writes them by reflection, so they round-trip through Gson and Java serialization.
     */
    private String nick, face, birth, phone, imId, userSig, hxNick, hxPwd;
    private int height, auth;
    private long aiCoin, ratePrice;
    private byte state;
    private boolean freeze, disableLogoutAd;
    private List<String> mediaUrls;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getToken() { return token; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public void setFace(String face) { this.face = face; }
    public void setBirth(String birth) { this.birth = birth; }
    public String getPhone() { return phone; }
    public String getImId() { return imId; }
    public String getUserSig() { return userSig; }
    public void setHxNick(String hxNick) { this.hxNick = hxNick; }
    public void setHxPwd(String hxPwd) { this.hxPwd = hxPwd; }
    public void setHeight(int height) { this.height = height; }
    public int getAuth() { return auth; }
    public void setAuth(int auth) { this.auth = auth; }
    public long getAiCoin() { return aiCoin; }
    public void setRatePrice(long ratePrice) { this.ratePrice = ratePrice; }
    public boolean isFreeze() { return freeze; }
    public boolean isDisableLogoutAd() { return disableLogoutAd; }
    public void setMediaUrls(List<String> mediaUrls) { this.mediaUrls = mediaUrls; }
}
