package com.syvitra.sass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): the backend stand-in, then the app from the
 * manifest's launcher activity, taking its own start path; each screen it shows is written to
 * target/screens/. With -Daccount and -Dpassword it types them on the login screen as a user would,
 * then launches the app again, now with that user stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    private int shots;

    @Test
    public void start() throws Exception {
        new File("target/screens").mkdirs();
        run();
        if (System.getProperty("account") != null) {
            run();
        }
    }

    private void run() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            settle(1500);
            shot(activity);
            View account = activity.findViewById(R.id.act_login_edt_userName);
            if (account != null && System.getProperty("account") != null) {
                ((EditText) account).setText(System.getProperty("account"));
                ((EditText) activity.findViewById(R.id.act_login_edt_pwd)).setText(System.getProperty("password"));
                activity.findViewById(R.id.act_login_btn_login).performClick();
                settle(1500);
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void shot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String name = String.format("target/screens/%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name);
    }
}
