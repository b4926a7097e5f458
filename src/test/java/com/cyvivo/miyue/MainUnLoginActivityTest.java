/*
 * Exercises the logged-out path against the test server's sample data. It covers
 * MainUnLoginActivity's hot list and its login and video buttons, then LoginActivity's
 * phone-number checks.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivo.miyue.adapter.MainUnloginHotRecyclerViewAdapter;
import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainUnLoginActivityTest extends AppTestBase {

    @Test
    public void hotListShowsBannerThenWomenAndLoginOpensLogin() {
        MainUnLoginActivity a = Robolectric.buildActivity(MainUnLoginActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_hot);
        MainUnloginHotRecyclerViewAdapter ad = (MainUnloginHotRecyclerViewAdapter) rv.getAdapter();
        // Four entries are expected: an entry with user id 0 at position 0, followed by the sample
        // users.
        assertTrue(await(() -> ad.getItemCount() == 4));
        assertEquals(0, ad.getItem(0).getUserId());
        assertEquals("晓晓", ad.getItem(2).getNick());
        assertEquals("安琪", ad.getItem(3).getNick());
        // Row 1's holder exists only after layout, so it is awaited before its nickname view is
        // read.
        assertTrue(await(() -> rv.findViewHolderForAdapterPosition(1) != null));
        assertEquals("小雨", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_nick)).getText());
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoChatWhenLoggedOutOpensLogin() {
        MainUnLoginActivity a = Robolectric.buildActivity(MainUnLoginActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_hot);
        assertTrue(await(() -> rv.findViewHolderForAdapterPosition(1) != null));
        // With no user logged in, the row's video button leads to login rather than to a call.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_video).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyOrUnknownPhoneAndLogsInKnownOne() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et_phone);
        // An empty phone number is refused locally with a toast, so no await is needed.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        et.setText("13900000009");
        a.findViewById(R.id.btn_login).performClick();
        // Awaited because the toast for an unknown number appears only after the server answers.
        assertTrue(await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        // The number is given with surrounding spaces, which must still match the sample user with
        // id 4.
        et.setText(" 13900000001 ");
        a.findViewById(R.id.btn_login).performClick();
        // peek waits without consuming the intent, so the get that follows still returns it.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // A successful login also stores the user in the database.
        assertEquals(4, UserDao.getInstance(a).getUser().getUserId());
    }
}
