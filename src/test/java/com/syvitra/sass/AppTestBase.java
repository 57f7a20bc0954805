package com.syvitra.sass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syvitra.sass.base.BaseView;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.crypto.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the app's tests share: the backend stand-in in-process on the app's base URL, a clean app state,
 * waiting on the main looper while requests run, and following the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded staff user with a known password. */
    protected static final String ACCOUNT = "13800000001", PASSWORD = "123456";

    protected BackendServer server;
    protected Application app;
    private ServiceController<FileDownloadService.SharedMainProcessService> downloads;

    @Before
    public void startBackend() throws Exception {
        // The app keeps these in statics, which outlive one test's application.
        clearStatic(SharedPrefUtils.class, "instance");
        clearStatic(SharedPrefUtils.class, "prefs");
        clearStatic(EventBus.class, "defaultInstance");
        app = RuntimeEnvironment.getApplication();
        startServer();
    }

    /** The backend from its seed, on the port of the app's base_url; a test that stopped it starts it again with this. */
    protected void startServer() throws IOException {
        server = BackendServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), "stubs/server/seed.json");
    }

    @After
    public void stopBackend() {
        server.stop();
        if (downloads != null) {
            // The downloader keeps its connection in statics, which outlive this test.
            downloads.destroy();
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while requests run on their own threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's delayed work and pending requests run for the given time. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected <A extends Activity> A launch(Class<A> type) {
        return launch(type, new Intent(app, type));
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last, which must be of the given class, now created and shown. */
    protected <A extends Activity> A next(Class<A> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected Intent nextIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Logs the seeded user in through the app's own login request, which stores the user as the login screen does. */
    protected void logIn() {
        logIn(ACCOUNT, PASSWORD);
    }

    protected void logIn(String account, String password) {
        final boolean[] done = new boolean[1];
        new UserModelImpl(new BaseView() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                done[0] = true;
            }

            @Override
            public void onError2(int requestCode, Object data) {
                throw new AssertionError("login failed: " + data);
            }
        }).login(account, Md5Util.md5(password));
        waitUntil(() -> done[0]);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
    }

    /**
     * Plays Android's part for FileDownloader's download service (in the app's process, see
     * assets/filedownloader.properties): Robolectric records a started service but creates none.
     */
    protected void runDownloadService() {
        downloads = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
