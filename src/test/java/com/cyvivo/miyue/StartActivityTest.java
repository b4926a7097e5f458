/*
 * Runs StartActivity with a chosen AD_ALL string and checks where the splash leads. With no stored
 * user it goes to MainUnLoginActivity. User 1 with a position 1 ad sees a countdown skip label and
 * reaches MainGirlActivity. User 4 with only a position 2 ad gets no countdown and goes to
 * MainActivity. An activity destroyed during the splash starts nothing.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyvivo.miyue.advert.util.AdvertUtil;
import com.cyvivo.miyue.ui.activity.*;
import com.cyvivo.miyue.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    private StartActivity start(String ads) {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.AD_ALL, ads);
        // Cleared so that the splash reads the ad string set just above, not a list cached by an
        // earlier test.
        AdvertUtil.clearAdvertUtil();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void assertNext(StartActivity s, Class<?> c) {
        // The splash finishes when it hands over, so waiting for isFinishing ensures the next
        // intent has already been recorded.
        assertTrue(await(s::isFinishing));
        assertEquals(c.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithoutUserOpensLoggedOutList() {
        StartActivity s = start("");
        assertNext(s, MainUnLoginActivity.class);
        assertEquals(View.GONE, s.findViewById(R.id.tv_timedelay).getVisibility());
    }

    @Test
    public void startAdSkipsToGirlScreenForAuthUser() {
        storeUser(1);
        StartActivity s = start("[{\"id\":1,\"imageUrl\":\"x\",\"position\":1}]");
        TextView tv = s.findViewById(R.id.tv_timedelay);
        assertEquals(View.VISIBLE, tv.getVisibility());
        // Waits for the label to read one digit followed by 秒跳过 before clicking it to skip the ad.
        assertTrue(await(() -> tv.getText().toString().matches("\\d秒跳过")));
        tv.performClick();
        assertTrue(s.isFinishing());
        assertNext(s, MainGirlActivity.class);
    }

    @Test
    public void plainUserWithExitAdOnlyOpensMain() {
        storeUser(4);
        StartActivity s = start("[{\"id\":2,\"position\":2}]");
        assertEquals(View.GONE, s.findViewById(R.id.tv_timedelay).getVisibility());
        assertNext(s, MainActivity.class);
    }

    @Test
    public void backDuringSplashOpensNothing() {
        // Destroyed right after setup; after idle(2000), any delayed start would already have been
        // due.
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().destroy().get();
        idle(2000);
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
