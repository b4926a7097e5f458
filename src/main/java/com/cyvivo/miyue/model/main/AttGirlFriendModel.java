/*
 * Followed-user list item; only nick, picture and state have getters, while userId and ratePrice
 * have none.
 */
package com.cyvivo.miyue.model.main;

import java.io.Serializable;

public class AttGirlFriendModel implements Serializable {
    private long userId;
    private String nick, showPic;
    private byte state;
    private long ratePrice;

    public String getNick() { return nick; }
    public String getShowPic() { return showPic; }
    public byte getState() { return state; }
}
