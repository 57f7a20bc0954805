package com.syvitra.sass.mvp.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.widget.dialog.DownloadDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The version check on the home screen, and the download and install of a newer app. */
public class UpdateTest extends AppTestBase {

    @Test
    public void newerForcedVersionIsDownloadedAndHandedToTheInstallerAfterTheStoredDataIsCleared() throws Exception {
        logIn();
        runDownloadService();
        // The backend's version is this app's own (22): nothing is offered.
        launch(HomeActivity.class);
        settle(500);
        assertNull(ShadowDialog.getLatestDialog());

        server.version.addProperty("code", "23");
        server.version.addProperty("flage", "1");
        launch(HomeActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download_btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Storage is asked for (the library first checks for a rationale, then asks); the user allows it.
        next(PermissionActivity.class);
        Activity ask = next(PermissionActivity.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(storage);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});

        // The library hands its progress to the main thread with a delay: the clock has to move.
        for (int i = 0; i < 100 && !String.valueOf(lastToast()).startsWith("新版本下载完成"); i++) {
            settle(100);
        }
        assertTrue(lastToast(), lastToast().startsWith("新版本下载完成"));
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        assertEquals("com.syvitra.sass.fileprovider", apk.getAuthority());
        // The provider's "external" root is the external storage: the file there is the backend's APK.
        assertTrue(apk.getPath(), apk.getPath().startsWith("/external/"));
        File file = new File(Environment.getExternalStorageDirectory(), apk.getPath().substring("/external/".length()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/sass.apk")), Files.readAllBytes(file.toPath()));
        for (Intent other; (other = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse("the installer is opened once", Intent.ACTION_VIEW.equals(other.getAction()));
        }
        assertFalse(SharedPrefUtils.isLoggedIn(app));
    }
}
