/*
 * Drives SettingActivity under Robolectric. The sound and vibrate switches write ring_on_off and
 * vibrate_on_off to PropertiesUtil, and a freshly opened activity shows them again. With the user
 * from storeUser(5), logout opens PhoneBindActivity and keeps the user. With storeUser(4), logout
 * is confirmed in a dialog, then opens LoginActivity and clears both the stored user and F.user.
 * If the IM client is disconnected, the failed logout hides the progress dialog and keeps the
 * user.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.Switch;

import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.ui.activity.*;
import com.cyvivo.miyue.util.PropertiesUtil;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTestBase {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void assertNext(SettingActivity a, Class<?> c) {
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
        // next line still finds it after the wait.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundAndVibrateSwitchesPersist() {
        storeUser(4);
        SettingActivity a = open();
        ((Switch) a.findViewById(R.id.switch_voice)).performClick();
        ((Switch) a.findViewById(R.id.switch_shake)).performClick();
        // The default of true in these reads means the asserts pass only if the clicks really
        // stored false.
        assertFalse(PropertiesUtil.getInstance().getBoolean("ring_on_off", true));
        assertFalse(PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true));
        SettingActivity b = open();
        assertFalse(((Switch) b.findViewById(R.id.switch_voice)).isChecked());
        assertFalse(((Switch) b.findViewById(R.id.switch_shake)).isChecked());
    }

    @Test
    public void logoutNeedsBoundPhoneElseClearsUser() {
        storeUser(5);
        SettingActivity a = open();
        a.findViewById(R.id.btn_logout).performClick();
        assertNext(a, PhoneBindActivity.class);
        // The PhoneBindActivity route does not log out, so the stored user is still there.
        assertNotNull(UserDao.getInstance(a).getUser());
        storeUser(4);
        SettingActivity b = open();
        b.findViewById(R.id.btn_logout).performClick();
        // This user gets a dialog first, and clicking btn_pos in the latest dialog goes on with
        // the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertNext(b, LoginActivity.class);
        assertNull(UserDao.getInstance(b).getUser());
        assertNull(F.user);
    }

    @Test
    public void failedLogoutClosesProgressAndKeepsUser() {
        storeUser(4);
        SettingActivity a = open();
        a.findViewById(R.id.btn_logout).performClick();
        // Disconnecting the stub IM client before the click makes its logout call onError instead
        // of onSuccess.
        TIMManager.getInstance().setConnected(false, 6208, "网络断开");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Restores the connection, because TIMManager is one shared instance and later tests
        // expect it connected.
        TIMManager.getInstance().setConnected(true, 0, "");
        // The latest dialog is now the progress dialog, and it must have been dismissed after the
        // error.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(UserDao.getInstance(a).getUser());
    }
}
