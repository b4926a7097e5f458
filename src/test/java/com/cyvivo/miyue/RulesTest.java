/*
 * Checks small rules of the app's helpers on the JVM. JSON that is malformed or has the wrong
 * shape parses to null. The getType of each code enum gives null for the unknown codes tested and
 * the constant for a known one. UserDao holds the user from the last storeUser call and loses it
 * on clear. AdvertUtil splits the cached ad list by position.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;

import com.cyvivo.miyue.advert.model.AdvertDo;
import com.cyvivo.miyue.advert.util.AdvertUtil;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.enums.*;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.util.JsonUtil;
import com.cyvivo.miyue.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class RulesTest extends AppTestBase {

    @Test
    public void badJsonAndUnknownCodesGiveNull() {
        assertNull(JsonUtil.Json2T("{bad", UserModel.class));
        // A JSON array where an object is expected also gives null rather than an exception.
        assertNull(JsonUtil.Json2T("[1]", UserModel.class));
        assertNull(AuthStateEnum.getType(5));
        assertEquals(AuthStateEnum.AUTH_FAIL, AuthStateEnum.getType(30));
        assertNull(AuthUserStateEnum.getType((byte) 0));
        assertEquals(AuthUserStateEnum.ON_WORK, AuthUserStateEnum.getType((byte) 3));
        assertNull(ChatEnum.getType(0));
        assertEquals(ChatEnum.TEXT, ChatEnum.getType(1));
        assertNull(SocketEnum.getType((byte) 14));
        assertEquals(SocketEnum.NEED_UPDATE_USER_INFO, SocketEnum.getType((byte) 13));
    }

    @Test
    public void userDaoKeepsTheLastSavedUser() {
        UserDao d = UserDao.getInstance(RuntimeEnvironment.getApplication());
        storeUser(4);
        UserModel u = storeUser(1);
        assertEquals(JsonUtil.Object2Json(u), JsonUtil.Object2Json(d.getUser()));
        d.clear();
        assertNull(d.getUser());
    }

    static String ids(List<AdvertDo> l) {
        // Joins the ad ids in List.toString form, e.g. ids 1 and 3 give "[1, 3]", so the
        // expectations compare as plain strings.
        return l.stream().map(a -> a.getId()).collect(Collectors.toList()).toString();
    }

    @Test
    public void advertUtilSplitsAdsByPosition() {
        PropertiesUtil p = PropertiesUtil.getInstance();
        String k = PropertiesUtil.SpKey.AD_ALL;
        p.setString(k, "[{\"id\":1,\"position\":1},{\"id\":2,\"position\":2},{\"id\":3,\"position\":1}]");
        // AdvertUtil is cleared after each change of AD_ALL, so the next getInstance works from
        // the new string.
        AdvertUtil.clearAdvertUtil();
        // Position 1 ads go to getScreenAD in stored order (ids 1 and 3), and position 2 ads go to
        // getLogoutAD.
        assertEquals("[1, 3]", ids(AdvertUtil.getInstance().getScreenAD()));
        assertEquals("[2]", ids(AdvertUtil.getInstance().getLogoutAD()));
        p.setString(k, "[{\"id\":4,\"position\":2}]");
        AdvertUtil.clearAdvertUtil();
        assertEquals("[]", ids(AdvertUtil.getInstance().getScreenAD()));
        assertEquals("[4]", ids(AdvertUtil.getInstance().getLogoutAD()));
    }
}
