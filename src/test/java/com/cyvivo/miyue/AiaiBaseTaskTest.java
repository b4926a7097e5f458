/*
 * Checks that each kind of server answer sends a request task to doSuccess, doFail or doLogin, and
 * that doAfter runs afterwards in every case.
 */
package com.cyvivo.miyue;

import static org.junit.Assert.assertEquals;

import com.cyvivo.miyue.net.task.AiaiBaseTask;
import com.cyvivo.miyue.service.BaseService;
import com.cyvivo.miyue.service.ViewResult;

import org.junit.Test;

import java.util.Map;

public class AiaiBaseTaskTest extends AppTestBase {

    /**
     * Sends one request to url with the common parameters plus k=v, waits until doAfter has
     * logged, and returns the log. doFail logs its message only when it receives a result, and
     * logs null otherwise.
     */
    static String run(String url, String k, String v) {
        StringBuilder log = new StringBuilder();
        AiaiBaseTask t = new AiaiBaseTask() {
            public String getUrl() { return url; }
            public void doSuccess(ViewResult r) { log.append("ok "); }
            public void doFail(ViewResult r, String m) { log.append("fail ").append(r == null ? null : m).append(' '); }
            public void doLogin() { log.append("login "); }
            public void doAfter() { log.append("after"); }
        };
        Map<String, String> p = BaseService.commonParam();
        p.put(k, v);
        t.putParam(p);
        t.request(false);
        await(() -> log.toString().endsWith("after"));
        return log.toString();
    }

    @Test
    public void answersRouteToTheirBranchesAndDoAfterAlwaysRuns() {
        storeUser(4);
        assertEquals("ok after", run("user/autoLogin", "x", null));
        // An unregistered phone number makes the server's failure message reach doFail.
        assertEquals("fail 该手机号未注册 after", run("user/login", "phone", "100"));
        // A bad token sends the task to doLogin instead of doFail.
        assertEquals("login after", run("user/autoLogin", "token", "bad"));
        // Nothing listens on port 1, so the connection fails, no result exists, and doFail logs
        // null.
        F.PROXY_SERVER_URL = "http://127.0.0.1:1/";
        assertEquals("fail null after", run("user/autoLogin", "x", null));
    }
}
