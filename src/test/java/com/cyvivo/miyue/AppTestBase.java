package com.cyvivo.miyue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvivo.miyue.dao.UserDao;
import com.cyvivo.miyue.model.user.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Starts the replacement server with the sample data on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled"); // a click left unidled blocks all
        f.setAccessible(true);
        f.set(null, true);
        server = AppServer.start(0, getClass().getResourceAsStream("/server/sample-data.json"));
        F.PROXY_SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
        F.ADVERT_URL = F.PROXY_SERVER_URL + "advert/list";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the sample data's user as the logged-in user, as a login would. */
    protected static UserModel storeUser(long userId) {
        for (JsonElement u : JsonParser.parseReader(new InputStreamReader(AppTestBase.class.getResourceAsStream(
                "/server/sample-data.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsLong() == userId) {
                F.user = new Gson().fromJson(u, UserModel.class);
                UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(F.user);
            }
        }
        return F.user;
    }

    /** Runs the main looper (and real time, for OkHttp and timers) until the condition holds or 10 s pass. */
    protected static boolean await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        return condition.getAsBoolean();
    }

    protected static void idle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
