/*
 * Drives MainActivity against the test server for logged-in user 4, with camera and audio
 * permissions granted. It covers the hot list's video click, the popup switch to the follow list,
 * the auth button and the marquee notice queue. Lists are found by walking the ViewPager's pages.
 * Results that arrive over HTTP are awaited, which runs the main looper in real time until they
 * show up.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.model.main.AttGirlFriendModel;
import com.cyvivo.miyue.model.getui.NotificationMsgModel;
import com.cyvivo.miyue.model.main.HotGirlFriendModel;
import com.cyvivo.miyue.model.user.UserModel;
import com.cyvivo.miyue.ui.activity.Calling_Man_Activity;
import com.cyvivo.miyue.ui.activity.MainActivity;
import com.cyvivo.miyue.ui.subview.MainAttenListView;
import com.cyvivo.miyue.ui.subview.MainHotListView;
import com.google.gson.Gson;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainListActivityTest extends AppTestBase {
    MainActivity a;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        F.ISSHOW = true;
        storeUser(4);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first RecyclerView child of the ViewPager page of class c, or null when no such
     * page is a child yet. The isInstance check in the loop condition skips pages of other
     * classes.
     */
    RecyclerView rv(Class<?> c) {
        ViewPager p = a.findViewById(R.id.viewpager_main);
        for (int i = 0; i < p.getChildCount(); i++) {
            ViewGroup v = (ViewGroup) p.getChildAt(i);
            for (int j = 0; c.isInstance(v) && j < v.getChildCount(); j++) {
                if (v.getChildAt(j) instanceof RecyclerView) {
                    return (RecyclerView) v.getChildAt(j);
                }
            }
        }
        return null;
    }

    /**
     * T must match the item model of the chosen page; the cast itself is unchecked.
     */
    @SuppressWarnings("unchecked")
    <T> BGARecyclerViewAdapter<T> list(Class<?> c) {
        return (BGARecyclerViewAdapter<T>) rv(c).getAdapter();
    }

    @Test
    public void hotListCallsOrAsksToRecharge() {
        View b = a.findViewById(R.id.btn_auth);
        // Waits until both the four list entries and the auth button are present, because the list
        // loads asynchronously.
        assertTrue(await(() -> list(MainHotListView.class).getItemCount() == 4 && b.isShown()));
        BGARecyclerViewAdapter<HotGirlFriendModel> ad = list(MainHotListView.class);
        assertEquals(0, ad.getItem(0).getUserId());
        for (int i = 1; i < 4; i++) assertEquals(2, ad.getItem(i).getSex());
        assertEquals("安琪", ad.getItem(3).getNick());
        RecyclerView rv = rv(MainHotListView.class);
        // Scrolls so that the last row is bound before its view holder is looked up; a row that is
        // not laid out has no holder.
        rv.scrollToPosition(3);
        assertTrue(await(() -> rv.findViewHolderForAdapterPosition(3) != null));
        View v = rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_video);
        // With 6 coins the video click opens the calling screen for row 3's user. The second
        // click, with 5 coins, starts nothing and shows the not-enough-coins dialog instead.
        F.user = new Gson().fromJson("{aiCoin:6}", UserModel.class);
        v.performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Calling_Man_Activity.class.getName(), in.getComponent().getClassName());
        assertEquals(3, ((UserModel) in.getSerializableExtra("user")).getUserId());
        F.user = new Gson().fromJson("{aiCoin:5}", UserModel.class);
        v.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reads the message of the most recent dialog, which is the one the refused click opened.
        TextView m = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertEquals("您的金币不足，无法继续视频", m.getText().toString());
    }

    @Test
    public void popupSwitchesToFollowList() {
        assertTrue(await(() -> list(MainHotListView.class).getItemCount() == 4));
        // Opens the title popup and taps its follow entry, which moves the pager to page 1 and
        // loads the follow list there.
        a.findViewById(R.id.btn_text).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.main_hot_atten).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_main)).getCurrentItem());
        // The follow list loads separately, so it is awaited after the page switch.
        assertTrue(await(() -> list(MainAttenListView.class).getItemCount() == 1));
        assertEquals("小雨", ((AttGirlFriendModel) list(MainAttenListView.class).getItem(0)).getNick());
    }

    @Test
    public void authButtonPutsUserInReview() {
        View b = a.findViewById(R.id.btn_auth);
        assertTrue(await(() -> b.isShown()));
        b.performClick();
        // Awaited because the new auth value comes back from the server. 10 is then checked both
        // in memory and in the stored user.
        assertTrue(await(() -> F.user.getAuth() == 10));
        assertEquals(10, UserDao.getInstance(a).getUser().getAuth());
        // The button's background now comes from the audit selector drawable.
        assertEquals(R.drawable.btn_main_audit_selector, shadowOf(b.getBackground()).getCreatedFromResId());
        // Runs the main looper so ButterKnife's click debounce resets; without that, the second
        // click would be ignored.
        idle(100);
        b.performClick();
        assertEquals("正在审核中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marqueeStaysUpAndShowsEachQueuedNotice() {
        TextView t = a.findViewById(R.id.text_marquee);
        // Empties the notice queue so that only a to d are shown.
        F.msgs.clear();
        for (String m : new String[]{"a", "b", "c", "d"}) {
            F.msgs.add(new Gson().fromJson("{msg:" + m + ",displayTime:1000}", NotificationMsgModel.class));
            // Only a and b are announced by broadcast. c and d sit in the queue with no broadcast,
            // so they can appear only through the marquee's own timing.
            if (m.compareTo("c") < 0) {
                a.sendBroadcast(new Intent(Constant.NOTIFICATION));
                idle(50);
                // Each broadcast shows its notice within 50 ms, even while the previous notice's
                // 1000 ms display time is still running.
                assertEquals(m, t.getText().toString());
                assertEquals(View.VISIBLE, t.getVisibility());
            }
        }
        // Advancing the looper by one display time, 1000 ms, replaces b with the next queued
        // notice, c.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("c", t.getText().toString());
    }
}
