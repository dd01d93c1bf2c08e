package com.garriro.zzp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import appserver.AppServer;
import okhttp3.OkHttpClient;

/**
 * Clears the saved preferences, starts the server stand-in for one test, points the app's HTTP and HTTPS
 * proxies at it and makes the JVM trust its certificate.
 */
public class AppServerRule extends ExternalResource {

    public interface Condition {
        boolean met();
    }

    private AppServer server;
    private HttpServer broken;

    @Override
    protected void before() throws Exception {
        // utilcode's SPUtils keeps its preferences in a static across tests: start each empty
        SPUtils.getInstance().clear();
        server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        System.setProperty("javax.net.ssl.trustStore", AppServer.keyStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", AppServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // the application built its client before the trust store was set: build it again
        OkHttpUtils.initClient(new OkHttpClient());
    }

    @Override
    protected void after() {
        server.stop();
        if (broken != null) {
            broken.stop(0);
        }
    }

    /** Points the app's http requests, instead, at a server that answers each with this body, as a broken gateway would. */
    public void answerEverything(String body) throws IOException {
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        broken.start();
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
    }

    public AppServer server() {
        return server;
    }

    /** Runs the main looper, in real time, until the condition holds (at most 5 s). */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
