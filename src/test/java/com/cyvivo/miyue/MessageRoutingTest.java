/*
 * Feeds simulated Tencent IM messages and broadcasts to the app's message listener, then checks
 * what they cause. Admin messages with socket types 1, 2, 3 and 5 open, close or start video
 * screens and update the stored room id. Private texts raise the unread badge or change auth, and
 * an invite broadcast from another package is ignored. send wraps content in a custom element's
 * JSON body, admin builds socket messages on top of send, and started finds launched screens.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.cyvivo.miyue.IM.listener.MCTIMMessageListener;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.ui.activity.Calling_Woman_Activity;
import com.cyvivo.miyue.ui.activity.MainActivity;
import com.cyvivo.miyue.ui.av.AvActivity;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.google.gson.Gson;
import com.tencent.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageRoutingTest extends AppTestBase {
    static final String ROOM = PropertiesUtil.SpKey.ROOM_ID;

    @Before
    public void listen() {
        // Creates the listener before each test so that messages sent in the test reach it.
        MCTIMMessageListener.getInstance();
    }

    static void send(String peer, String content) {
        TIMCustomElem e = new TIMCustomElem();
        // Gson escapes the content, so admin's nested JSON travels as a string inside
        // body.content; contentType is 1 in every message here.
        e.setData(("{\"body\":{\"contentType\":1,\"content\":" + new Gson().toJson(content) + "}}").getBytes());
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, peer, m);
    }

    static void admin(int type, int room, long userId) {
        // A socket message holds the type, the room number, and the other user's id with IM id
        // "im" plus that id.
        send("admin", "{\"socketType\":" + type + ",\"roomNum\":" + room + ",\"user\":{\"userId\":" + userId
                + ",\"imId\":\"im" + userId + "\"}}");
    }

    static int room() {
        return PropertiesUtil.getInstance().getInt(ROOM, 0);
    }

    /**
     * Drains started activities, from the application when a is null and from a otherwise, keeping
     * the last one of class c. It fails with the class name if none appears within await's 10 s.
     */
    static Intent started(Activity a, Class<?> c) {
        Intent[] f = {null};
        await(() -> {
            for (Intent i; (i = a == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(c.getName())) f[0] = i;
            return f[0] != null;
        });
        assertNotNull(c.getName(), f[0]);
        return f[0];
    }

    @Test
    public void videoInviteOpensCallingScreenAndCancelClosesIt() {
        storeUser(1);
        // A type 1 invite for room 77 from user 4 opens the calling screen and stores room 77.
        admin(1, 77, 4);
        Intent i = started(null, Calling_Woman_Activity.class);
        assertEquals(77, room());
        Activity w = Robolectric.buildActivity(Calling_Woman_Activity.class, i).setup().get();
        // A type 2 message for the same room finishes the calling screen and resets the stored
        // room to 0.
        admin(2, 77, 4);
        assertTrue(await(w::isFinishing));
        assertEquals(0, room());
    }

    @Test
    public void replyForStoredRoomStartsVideo() {
        storeUser(4);
        // Room 88 is stored first so that the type 3 message for room 88 matches it and starts
        // video with that room.
        PropertiesUtil.getInstance().setInt(ROOM, 88);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        admin(3, 88, 1);
        assertEquals(88, started(m, AvActivity.class).getIntExtra(Constant.ROOM_ID, 0));
    }

    @Test
    public void videoEndForStoredRoomClosesVideoRoom() {
        storeUser(4);
        PropertiesUtil.getInstance().setInt(ROOM, 557);
        // The video screen is opened on the stored room, and a type 5 message for that room
        // finishes it.
        Activity a = Robolectric.buildActivity(AvActivity.class, new Intent().putExtra(Constant.ROOM_ID, 557)).setup().get();
        admin(5, 557, 1);
        assertTrue(await(a::isFinishing));
    }

    @Test
    public void privateMessageRaisesUnreadBadge() {
        storeUser(4);
        F.ISSHOW = true;
        TIMManager t = TIMManager.getInstance();
        // Marks existing conversations read so the badge starts from nothing and reads 1 after a
        // single message.
        for (int i = 0; i < t.getConversationCount(); i++) t.getConversationByIndex(i).setReadMessage();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        send("im1", "你好");
        TextView u = m.findViewById(R.id.text_unread);
        assertTrue(await(() -> "1".contentEquals(u.getText())));
    }

    @Test
    public void auditTextsSetAuth() {
        storeUser(2);
        // Handled synchronously, since the check follows without await: this text sets auth to 20
        // and the failure text sets it to 0, both in memory and in the database.
        send("im9", "恭喜你通过了审核");
        assertEquals(20, F.user.getAuth());
        assertEquals(20, UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser().getAuth());
        send("im9", "很遗憾，未通过审核");
        assertEquals(0, F.user.getAuth());
        assertEquals(0, UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser().getAuth());
    }

    @Test
    public void inviteFromAnotherAppIsIgnored() throws Exception {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.other";
        // Installs a second package so that a context for it can send the invite broadcast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        RuntimeEnvironment.getApplication().createPackageContext("com.other", 0)
                .sendBroadcast(new Intent(Constant.SENDER_VIDEO_INVITE).putExtra("RoomNum", 9));
        idle(100);
        // The foreign invite neither stores a room nor starts a screen.
        assertEquals(0, room());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void clearedListenerHandlesMessagesOnceWhenRecreated() {
        // After clear, getInstance builds a new listener. One message must then produce exactly
        // one new-message broadcast, which shows that only one listener reacts to it.
        MCTIMMessageListener.getInstance().clear();
        MCTIMMessageListener.getInstance();
        send("im9", "你好");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.cyvivo.miyue.NEW_MESSAGE".equals(i.getAction())).count());
    }
}
