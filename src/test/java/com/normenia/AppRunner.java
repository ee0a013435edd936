package com.normenia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normenia.global.MyFunctions;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

/**
 * What the tests share: the stub server, signing in as FirstActivity does, waiting for the
 * server's replies on the main looper, and reading what a screen shows.
 */
public final class AppRunner {

    private static boolean serverStarted;
    private static SchoolServer server;

    private AppRunner() {
    }

    /** Starts the stub server on base_url's port once per JVM, with the sample data. */
    public static synchronized void startServer() throws Exception {
        if (!serverStarted) {
            try {
                server = SchoolServer.start(Paths.get("stubs/sample-data.json"), SchoolServer.portFromBaseUrl());
            } catch (BindException alreadyRunningInThisJvm) {
                // another Robolectric sandbox of this run started it
            }
            serverStarted = true;
        }
    }

    /** Stops the stub server; the next startServer starts it again with the sample data. */
    public static synchronized void stopServer() {
        server.stop();
        serverStarted = false;
    }

    /** While the job runs, a server in the stub server's place answers every call with this status and body. */
    public static synchronized void answerEveryCall(int status, String body, Callable<Void> job) throws Exception {
        stopServer();
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", SchoolServer.portFromBaseUrl()), 0);
        other.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        try {
            job.call();
        } finally {
            other.stop(0);
            startServer();
        }
    }

    public static void signIn(String loginId, String loginType) {
        Context context = RuntimeEnvironment.getApplication();
        MyFunctions.setSharedPrefs(context, "login_id", loginId);
        MyFunctions.setSharedPrefs(context, "loginType", loginType);
        MyFunctions.setSharedPrefs(context, "isLogin", 1);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Measures and lays out the view on a phone-sized screen, so lists make their rows. */
    public static <T extends View> T layOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        return view;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
