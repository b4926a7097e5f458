package com.cyvivo.miyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvivo.miyue.ui.activity.MainUnLoginActivity;
import com.cyvivo.miyue.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void splashWithoutUserOpensLoggedOutList() {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(await(() -> start.isFinishing()));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainUnLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, ((TextView) start.findViewById(R.id.tv_timedelay)).getVisibility());
    }
}
