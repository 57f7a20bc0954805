/*
 * Both tests drive the upload screen the same way: grant the permissions, tap upload, answer the
 * picker with a small file in the app's external files dir, then wait for the screen's log line
 * under the tag "user". The first checks that answer against the seeded backend and then the
 * spinner screen. The second swaps the backend for one that always fails.
 */
package com.syvitra.sass.mvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.user.view.activity.mine.TemNickSpinnerActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

/** The upload test screen and the spinner screen, opened by their class as nothing in the app opens them. */
public class DevScreensTest extends AppTestBase {

    @Test
    public void uploadScreenSendsThePickedVideoAndSpinnerScreenOffersItsItems() throws Exception {
        // Granted up front so that the tap reaches the video picker without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestActivity upload = launch(TestActivity.class);
        click(upload, R.id.act_test_tv_upload);
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals("video/mp4", picker.intent.getType());
        File video = new File(app.getExternalFilesDir(null), "test.mp4");
        Files.write(video.toPath(), "mp4 bytes".getBytes());
        // Plays the picker's part, returning the file's URI as its result.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The screen only logs the backend's answer: where it stored the file, under the path sent.
        waitUntil(() -> ShadowLog.getLogsForTag("user").stream().anyMatch(log -> log.msg.startsWith("onResponse----->")));
        // substring(16) drops the prefix "onResponse----->" (10 letters plus 6 marks), leaving the
        // JSON body.
        String answer = ShadowLog.getLogsForTag("user").stream().filter(log -> log.msg.startsWith("onResponse----->"))
                .findFirst().get().msg.substring(16);
        // The message object is keyed by the local path that was sent, and its value is the stored
        // path relative to file_url.
        String url = new JSONObject(answer).getJSONObject("message").getString(video.getAbsolutePath());
        try (InputStream in = new URL(app.getString(R.string.file_url) + url).openStream()) {
            assertArrayEquals("mp4 bytes".getBytes(), in.readAllBytes());
        }

        TemNickSpinnerActivity spinners = launch(TemNickSpinnerActivity.class);
        assertEquals(app.getString(R.string.user_act_editAddress_title), text(spinners, R.id.base_bar_layout_tv_title));
        for (int id : new int[]{R.id.act_editAddress_spinner_province, R.id.act_editAddress_spinner_city,
                R.id.act_editAddress_spinner_district, R.id.act_editAddress_spinner_street}) {
            Spinner spinner = spinners.findViewById(id);
            // Each of the four spinners holds five items, and the one at index 3 reads back as
            // "data3".
            assertEquals(5, spinner.getCount());
            spinner.setSelection(3);
            assertEquals("data3", spinner.getSelectedItem());
        }
        Toolbar bar = spinners.findViewById(R.id.base_bar_layout_toolbar);
        // Runs the toolbar's save item as a tap would; the screen then shows its toast and
        // finishes.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_edit_nickName_save, 0));
        assertEquals("保存成功", lastToast());
        assertTrue(spinners.isFinishing());
    }

    @Test
    public void uploadAnsweredWithAnErrorStatusIsLogged() throws Exception {
        // The seeded backend gives up its port to a server that answers every path with status 503
        // and the 4-byte body "busy".
        server.stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(app.getString(R.string.base_url)).getPort()), 0);
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(503, 4);
            ex.getResponseBody().write("busy".getBytes());
            ex.close();
        });
        busy.start();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            TestActivity upload = launch(TestActivity.class);
            click(upload, R.id.act_test_tv_upload);
            File video = new File(app.getExternalFilesDir(null), "test.mp4");
            Files.write(video.toPath(), "mp4 bytes".getBytes());
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(video)));
            // The body is logged after the same prefix even on an error status, so the wait
            // matches the whole line exactly.
            waitUntil(() -> ShadowLog.getLogsForTag("user").stream().anyMatch(log -> log.msg.equals("onResponse----->busy")));
        } finally {
            // Stopped in finally so that the port is free for later tests even if the wait times
            // out.
            busy.stop(0);
        }
    }
}
