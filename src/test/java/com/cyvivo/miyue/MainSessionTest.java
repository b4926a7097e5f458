/*
 * Checks MainActivity's session upkeep. For user 1 it checks a heartbeat loop that runs until the
 * activity is destroyed. For user 4 it checks how the IM connection is handled when the link
 * drops, comes back and is forced offline.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.cyvivo.miyue.IM.IMHelper;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.ui.activity.LoginActivity;
import com.cyvivo.miyue.ui.activity.MainActivity;
import com.tencent.TIMManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainSessionTest extends AppTestBase {
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // Reset so each test can await the IM login starting from scratch.
        IMHelper.isLogining = false;
    }

    /**
     * Returns a showing dialog whose message text equals msg, or null if there is none; a dialog
     * without txt_msg is skipped.
     */
    static Dialog shown(String msg) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.txt_msg);
            if (d.isShowing() && t != null && msg.equals(t.getText().toString())) return d;
        }
        return null;
    }

    @Test
    public void verifiedWomanSendsHeartbeatUntilDestroyed() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures stdout because the test server logs each request there, and that log is how the
        // heartbeat request is detected.
        System.setOut(new PrintStream(out, true));
        try {
            storeUser(1);
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(await(() -> AiAiApplication.getInstance().isHearBeating()));
            assertTrue(await(() -> out.toString().contains("[server] user/heartBeat")));
            // Destroying the activity must end the heartbeat at once; the check right after is not
            // awaited.
            c.pause().stop().destroy();
            assertFalse(AiAiApplication.getInstance().isHearBeating());
        } finally {
            // Restores stdout even when an assertion fails.
            System.setOut(old);
        }
    }

    @Test
    public void lostConnectionAsksToReconnectAndForceOfflineLogsOut() {
        storeUser(4);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> IMHelper.isLogining));
        // A simulated disconnection with a code and a message; the message becomes the text of the
        // dialog looked up next.
        TIMManager.getInstance().setConnected(false, 6208, "网络断开");
        assertTrue(await(() -> shown("网络断开") != null));
        Dialog d = shown("网络断开");
        // Reconnecting closes the reconnect dialog without any user action.
        TIMManager.getInstance().setConnected(true, 0, "");
        assertTrue(await(() -> !d.isShowing()));
        // A forced offline clears both the in-memory user and the stored user, then opens the
        // login screen.
        TIMManager.getInstance().forceOffline();
        assertTrue(await(() -> F.user == null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserDao.getInstance(a).getUser());
    }
}
