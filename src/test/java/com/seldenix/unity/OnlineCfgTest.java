/*
 * Drives the online config, QoS, crash-report and upgrade paths, plus HttpUtil, against a small
 * HTTP server that each test starts on loopback. The server thread records each request path in
 * requests and answers based on that path. Tests then wait through waitUntil for a request to
 * appear or for the UI to change. loadOnlineCfg sets the JSON that the server hands out, runs
 * LoadOnlineCfg against the server and waits for its QoS request.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.fy.utils.HttpCallback;
import com.fy.utils.HttpUtil;
import com.fy.utils.common.VersionUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineCfgTest extends AppTestBase {
    /**
     * The server thread adds to this list while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 200000 bytes, each set to 7 in startCdn, so the saved upgrade file can be compared with the
     * served bytes one by one.
     */
    private final byte[] apk = new byte[200000];
    private ServerSocket server;
    private String base;
    /**
     * This is served at the config path; tests change it before triggering a load.
     */
    private String onlineCfg = "{}";

    /** A plain HTTP server on 127.0.0.1: the QoS URLs hold braces that stricter servers refuse. */
    @Before
    public void startCdn() throws Exception {
        Arrays.fill(apk, (byte) 7);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort();
        Thread thread = new Thread(() -> {
            // Each turn serves one connection. accept throws once the socket is closed, and the
            // loop test then ends the thread.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // Takes the second field of the request line, so "GET /hello HTTP/1.1" gives
                    // "/hello". A query string stays attached.
                    String uri = in.readLine().split(" ")[1];
                    // Header lines are read and dropped up to the blank line; request bodies are
                    // never read.
                    while (!in.readLine().isEmpty()) {
                        // headers
                    }
                    requests.add(uri);
                    // The config path is matched with startsWith so a query string still matches.
                    // Any other path gets an empty body.
                    byte[] body = uri.startsWith("/assets/android/onlinecfg.json") ? onlineCfg.getBytes(StandardCharsets.UTF_8)
                            : uri.equals("/game.apk") ? apk : uri.equals("/hello") ? "hello".getBytes() : new byte[0];
                    OutputStream out = socket.getOutputStream();
                    // An empty body is answered with 404. Content-Length and "Connection: close"
                    // let the client read exactly the body before try-with-resources closes the
                    // socket.
                    out.write(((body.length > 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // A daemon thread does not keep the JVM alive if a test ends before the server is closed.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopCdn() throws Exception {
        // Closing the socket makes the blocked accept throw, which ends the server loop.
        server.close();
    }

    private void loadOnlineCfg(String fixver, String apkPath) throws Exception {
        // The config points QoS reporting at this server, sets a buglyId, and holds one apks entry
        // under "1" then "0" with fixver, the download URL and the dialog texts.
        onlineCfg = "{\"qosUrl\":\"" + base + "/qos\",\"buglyId\":\"bug-1\",\"apks\":{\"1\":{\"0\":{\"fixver\":\"" + fixver
                + "\",\"url\":\"" + base + apkPath + "\",\"desc\":{\"title\":\"New version\",\"desc\":\"Update now\",\"confirm\":\"Go\"}}}}}";
        requests.clear();
        // The loader is given the server base and fetches the config path from it.
        new LoadOnlineCfg(game, game.qosReport).load(base);
        // The wait is for the QoS request, since it comes after the config has been handled. The
        // looper is then idled so the upgrade dialog shows.
        waitUntil(() -> requests.stream().anyMatch(r -> r.startsWith("/qos")));
        idle();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static TextView view(Dialog dialog, String idName) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void onlineCfgReportsStartInitsCrashReportAndUpgrades() throws Exception {
        startGame();
        loadOnlineCfg("1.0.10.0", "/game.apk");
        // The start report's URL carries the step as "T:100;AppStart".
        assertTrue(requests.stream().anyMatch(r -> r.contains("T:100;AppStart")));
        assertEquals("bug-1", CrashReport.getAppId());
        Dialog confirm = dialog();
        assertEquals("New version", view(confirm, "download_comm_title").getText().toString());
        assertEquals("Go", view(confirm, "download_comm_btn_confirm").getText().toString());

        // Confirming starts the download on a background thread, so the test waits until an intent
        // is recorded.
        view(confirm, "download_comm_btn_confirm").performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the player allows installs from this app in the settings and comes back
        Intent settings = nextStarted();
        // Installs from unknown sources are not yet allowed, so the settings page for that opens
        // first.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(game.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once installs are allowed and the settings result comes back, the install intent
        // follows, with the file-provider URI and the APK MIME type.
        shadowOf(game).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.briroria.quick.fileprovider/apk/upgrade.apk", install.getDataString());
        // The saved file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(game.getFilesDir(), "upgrade.apk").toPath()));
    }

    @Test
    public void upgradeOnlyForNewerVersionAndFailuresShown() throws Exception {
        startGame();
        // 1.0.9.2884 gives no dialog, while 1.0.10 below gives one. So the version being compared
        // is at least 1.0.9.2884 and below 1.0.10.
        loadOnlineCfg("1.0.9.2884", "/game.apk");
        assertEquals(null, dialog());

        loadOnlineCfg("1.0.10", "/game.apk");
        // Cancel closes the dialog without starting a download.
        view(dialog(), "download_comm_btn_cancel").performClick();
        assertEquals(null, dialog());

        // This path gets a 404 from the server.
        loadOnlineCfg("1.0.10", "/missing.apk");
        view(dialog(), "download_comm_btn_confirm").performClick();
        // After a failed download, the dialog stays open and its description starts with "Download
        // failed".
        waitUntil(() -> view(dialog(), "download_desc").getText().toString().startsWith("Download failed"));
    }

    @Test
    public void qosReportsGameSteps() throws Exception {
        startGame();
        // No online config is loaded in this test, so the QoS URL is set directly.
        game.qosReport.setUrl(base + "/qos");
        // dataType 28 takes its server, step and text from the call: "W:s9;" and "T:901;OpenShop".
        call("reportData", "{\"dataType\":28,\"serverId\":\"s9\",\"qosstep\":901,\"qosdata\":\"OpenShop\"}");
        waitUntil(() -> requests.stream().anyMatch(r -> r.contains("W:s9;") && r.contains("T:901;OpenShop")));
        // dataType 27 with no fields reports server 0 and the fixed step 900 NeedCreateRole.
        call("reportData", "{\"dataType\":27}");
        waitUntil(() -> requests.stream().anyMatch(r -> r.contains("W:0;") && r.contains("T:900;NeedCreateRole")));
        // Login reports step 821 with the user id 10001 that SdkCallback set on qosReport.
        call("login", null);
        waitUntil(() -> requests.stream().anyMatch(r -> r.contains("N:10001;T:821;SdkLoginSucc")));
    }

    @Test
    public void httpCallbacksOnTheMainThread() throws Exception {
        List<String> results = Collections.synchronizedList(new ArrayList<String>());
        // Each callback records which path fired, so the final list shows how every response was
        // classified.
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccText(String text) {
                results.add("text " + text);
            }

            @Override
            public void onSuccJson(JSONObject json) {
                results.add("json " + json.optString("fixver"));
            }

            @Override
            public void onError(String err) {
                results.add("error");
            }
        };
        onlineCfg = "{\"fixver\":\"2.0\"}";
        HttpUtil.httpGet(base + "/assets/android/onlinecfg.json", "json", cb);
        // Each wait lets only one request run at a time, so the result order is fixed.
        waitUntil(() -> results.size() == 1);
        HttpUtil.httpGet(base + "/hello", "text", cb);
        waitUntil(() -> results.size() == 2);
        HttpUtil.httpGet(base + "/hello", "json", cb);
        waitUntil(() -> results.size() == 3);
        HttpUtil.httpGet(base + "/missing", "text", cb);
        waitUntil(() -> results.size() == 4);
        // With the server closed, the last request fails to connect and takes the error path.
        server.close();
        HttpUtil.httpGet(base + "/hello", "text", cb);
        waitUntil(() -> results.size() == 5);
        // Order of results: a JSON body as json, plain text as text, then errors for text
        // requested as json, for the 404, and for the closed server.
        assertEquals(Arrays.asList("json 2.0", "text hello", "error", "error", "error"), results);
    }

    @Test
    public void versionsCompareByNumericParts() {
        // Parts are compared as numbers, so 9 is less than 10 even though "9" sorts after "10" as
        // text.
        assertTrue(VersionUtil.compare("1.0.9.2884", "1.0.10.0") < 0);
        assertTrue(VersionUtil.compare("1.0.10", "1.0.9.2884") > 0);
        // Missing trailing parts count as zero: 1.2 equals 1.2.0.0.
        assertEquals(0, VersionUtil.compare("1.2", "1.2.0.0"));
        assertFalse(VersionUtil.compare("1.0.9.2884", "0.0.0.0") <= 0);
    }
}
