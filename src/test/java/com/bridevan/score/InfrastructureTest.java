/*
 * Checks the app's networking and storage helpers directly against the stub server, without
 * screens. The tests cover reading the response envelope, the persisted account values, mapping
 * deep links to intents, the HTTP client's routing and token handling, and report uploads that
 * fail and are later sent again. The report test runs on the shared TaskExecutor thread, so drain
 * waits for its queue and count reads the failure table with SQL.
 */
package com.bridevan.score;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

import com.bridevan.score.utils.ApiResponse;
import com.bridevan.score.utils.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.DeepLinkRouter;
import app.net.SignedHttpClient;
import app.report.ReportManager;
import config.AppConfig;
import core.TaskExecutor;
import db.EventDao;
import db.FailedDao;
import http.RequestParams;
import types.EventType;
import util.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InfrastructureTest extends ServerTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void envelopeIsReadAndItsFailuresGiveCodeAndMessage() {
        // Code 0 counts as success, and data is parsed into the requested JsonObject type.
        ApiResponse<JsonObject> ok = GsonUtils.parseApiResponse("{\"code\":0,\"message\":\"success\",\"data\":{\"a\":1}}", JsonObject.class);
        assertTrue(ok.isSuccess());
        assertEquals(1, ok.data.get("a").getAsInt());

        // A non-zero code is a failure that still carries the server's message.
        ApiResponse<JsonObject> refused = GsonUtils.parseApiResponse("{\"code\":401,\"message\":\"Please log in\"}", JsonObject.class);
        assertFalse(refused.isSuccess());
        assertEquals("Please log in", refused.message);

        // An empty body cannot be parsed, so it yields code -1 with null data instead of throwing.
        ApiResponse<JsonObject> unreadable = GsonUtils.parseApiResponse("", JsonObject.class);
        assertEquals(-1, unreadable.code);
        assertNull(unreadable.data);
    }

    @Test
    public void accountValuesPersistAndTheDeviceIdIsMadeOnce() {
        AccountManager first = AccountManager.getInstance(context);
        // A fresh install has an empty token, not null.
        assertEquals("", first.getToken());
        String deviceId = first.getDeviceId();
        assertFalse(deviceId.isEmpty());
        first.saveChatLink("askpaul://chat?id=7");

        // A second getInstance call must see the same device id and the saved chat link, so both
        // are kept and the id is not made again.
        AccountManager again = AccountManager.getInstance(context);
        assertEquals(deviceId, again.getDeviceId());
        assertEquals("askpaul://chat?id=7", again.getChatLink());
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // Query parameters become intent extras, with relation_type and relation_id renamed to
        // camel case.
        Intent chat = DeepLinkRouter.intentFor(context, "askpaul://chat?id=5&relation_type=pm_event&relation_id=9");
        assertEquals("com.bridevan.score.ai.AIChatViewActivity", chat.getComponent().getClassName());
        assertEquals("5", chat.getStringExtra("id"));
        assertEquals("pm_event", chat.getStringExtra("relationType"));
        assertEquals("9", chat.getStringExtra("relationId"));

        Intent reward = DeepLinkRouter.intentFor(context, "assistant://reward?id=20&title=Bonus");
        assertEquals("com.bridevan.score.mine.CoinsRewardActivity", reward.getComponent().getClassName());
        assertEquals("20", reward.getStringExtra("id"));
        assertEquals("Bonus", reward.getStringExtra("title"));

        // An https link opens the in-app web view with the whole link as its url extra.
        Intent web = DeepLinkRouter.intentFor(context, "https://news.example/a");
        assertEquals("com.bridevan.score.web.YSWebviewActivity", web.getComponent().getClassName());
        assertEquals("https://news.example/a", web.getStringExtra("url"));

        // A link that is not routed to a screen is handed over whole in the link extra, while an
        // unknown scheme gives null.
        assertEquals("askpaul://message", DeepLinkRouter.intentFor(context, "askpaul://message").getStringExtra("link"));
        assertNull(DeepLinkRouter.intentFor(context, "ftp://x"));
    }

    @Test
    public void clientSendsTheTokenAndKeepsPathAndQueryOnTheConfiguredServer() throws Exception {
        // The login goes to a host other than the stub server yet succeeds, so the client sends
        // the path to the configured server; the callback stores the returned token.
        String login = SignedHttpClient.getInstance().postWithCallback("https://s.appserver.example/api/user/login", null,
                "{\"email\":\"mia@score.test\",\"password\":\"376dde3a03b3c9fa6031c664ed83d544\"}", token -> AppConfig.token = token);
        assertTrue(login, login.contains("\"code\":0"));
        assertNotEquals("", AppConfig.token);

        RequestParams params = new RequestParams();
        params.put("page", "2");
        // The x=1 already in the URL and the page=2 from params must both reach the server as
        // query values.
        String info = SignedHttpClient.getInstance().get("https://s.other-host.example/api/user/info?x=1", params);
        assertEquals("Mia", GsonUtils.parseApiResponse(info, JsonObject.class).data.get("userName").getAsString());
        StubServer.Call call = server.calls.get(server.calls.size() - 1);
        assertEquals("/api/user/info", call.path);
        assertEquals("1", call.query.get("x"));
        assertEquals("2", call.query.get("page"));

        // A token the server does not know is refused with 401; resetting it afterwards leaves the
        // next test logged out.
        AppConfig.token = "unknown";
        assertEquals(401, GsonUtils.parseApiResponse(SignedHttpClient.getInstance().get("https://s.app.example/api/user/info", null), JsonObject.class).code);
        AppConfig.token = "";
    }

    @Test
    public void reportsAreUploadedAndAFailedBatchIsSentAgain() throws Exception {
        // Clearing both DAO singletons makes the manager open new stores instead of reusing those
        // from earlier tests.
        EventDao.instance = null;
        FailedDao.instance = null;
        AppConfig.serverUrl = "http://127.0.0.1:9";     // nothing listens: the first upload fails
        ReportManager manager = new ReportManager(context);
        // Lets the work the constructor queued finish before the limit is changed and reports are
        // added.
        drain();
        // Lowered to 1 so that a single report is enough for the upload checked below.
        manager.limitNum = 1;
        manager.report("news-1", 0, EventType.READ, 30, 80);
        drain();
        // The refused upload leaves its batch as one row in uploadFailed.
        assertEquals(1, count(manager.getFailedStore().database, "uploadFailed"));

        AppConfig.serverUrl = server.url();
        int before = server.db.getAsJsonArray("reports").size();
        // This report is expected to cause two uploads: the stored failed batch first, then the
        // new one.
        manager.report("news-2", 0, EventType.READ, 5, 10);
        drain();
        JsonArray reports = server.db.getAsJsonArray("reports");
        assertEquals(before + 2, reports.size());
        assertEquals("news-1", reports.get(before).getAsJsonObject().getAsJsonArray("events").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject second = reports.get(before + 1).getAsJsonObject().getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("news-2", second.get("id").getAsString());
        assertEquals("read", second.get("e").getAsString());
        // READ is sent as "read", and the fourth report argument, 5, arrives as args.dur.
        assertEquals(5, second.getAsJsonObject("args").get("dur").getAsInt());
        // The resent batch is removed from the failure table once it is uploaded.
        assertEquals(0, count(manager.getFailedStore().database, "uploadFailed"));
    }

    /** Waits until the reporting thread has run what was queued, and what that queued. */
    private static void drain() throws Exception {
        // Three rounds cover work queued by queued work, and then what that work queues in turn.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            TaskExecutor.instance.executor.execute(latch::countDown);
            // A 20-second limit makes a stuck reporting thread fail the test instead of hanging
            // it.
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        }
    }

    private static long count(android.database.sqlite.SQLiteDatabase db, String table) {
        // COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst is
        // enough.
        try (android.database.Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
