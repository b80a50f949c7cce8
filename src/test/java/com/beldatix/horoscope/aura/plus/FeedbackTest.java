/*
 * Tests that the comment form and the scheduled statistics reach a local HTTP server,
 * FeedbackServer. The server keeps each request it gets in the static list POSTS as a string that
 * starts with the path and a space. Before every test its port is written to the default
 * SharedPreferences key "server", so the app posts to it. awaitPost waits first for the request
 * and then for the app to store the reply "ok" in serverResponse.
 */
package com.beldatix.horoscope.aura.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.FeedbackServer;

/** Comments and statistics reach the stand-in server (stubs/FeedbackServer.java), which answers ok. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    FeedbackServer server;
    MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // POSTS is static and outlives a test, so it is emptied before each one. Otherwise an
        // earlier test's post could satisfy awaitPost.
        FeedbackServer.POSTS.clear();
        server = FeedbackServer.start(0);
        activity = StartTest.start();
        // commit() writes synchronously, so the address is in place before any test code runs.
        PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit()
                .putString("server", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopServer() { server.stop(); }

    /** Waits (up to 10 s) for a post to path, then runs the main looper until the task stored the answer. */
    String awaitPost(String path) throws InterruptedException {
        String post = null;
        // POSTS is read under its own lock while the server thread adds to it. A trailing space
        // after the path keeps "/comment" from matching a longer path, and the last matching post
        // is kept.
        for (int i = 0; i < 200 && post == null; i++) {
            synchronized (FeedbackServer.POSTS) {
                for (String p : FeedbackServer.POSTS)
                    if (p.startsWith(path + " ")) post = p;
            }
            if (post == null) Thread.sleep(50);
        }
        assertNotNull("no post to " + path, post);
        // The reply is handled on the main thread, so the looper is idled between sleeps until
        // serverResponse becomes "ok" or 200 rounds pass.
        for (int i = 0; i < 200 && !"ok".equals(activity.serverResponse); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", activity.serverResponse);
        return post;
    }

    @Test
    public void sendButtonPostsTheComment() throws Exception {
        ((EditText) activity.findViewById(R.id.comm1)).setText("hello");
        ((EditText) activity.findViewById(R.id.comm2)).setText("second line");
        ViewGroup buttons = activity.findViewById(R.id.settingsButtons);
        Button send = null;
        // Only direct children of settingsButtons are searched, for the one labelled
        // a.strings[216].
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (buttons.getChildAt(i) instanceof Button b && b.getText().toString().equals(activity.strings[216]))
                send = b;
        assertNotNull("send button", send);
        send.performClick();
        String post = awaitPost("/comment");
        // The body is form-encoded: the space in "second line" becomes "+", and each field is
        // followed by "&".
        assertTrue(post, post.contains("t1=hello&"));
        assertTrue(post, post.contains("t2=second+line&"));
    }

    @Test
    public void scheduledCheckPostsModifiedKeysAndClearsThem() throws Exception {
        // A key "x" is marked as modified and LastTMes is reset to 0 before the check. The stats
        // post must end with "&keys=x", and afterwards keysModified must be an empty string.
        activity.markModified("x");
        PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit().putLong("LastTMes", 0).commit();
        activity.runScheduledCheck();
        String post = awaitPost("/stats");
        assertTrue(post, post.endsWith("&keys=x"));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity.appContext).getString("keysModified", null));
    }
}
