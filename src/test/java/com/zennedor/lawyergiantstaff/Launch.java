/*
 * Starts an in-process HTTP server and points the app's API host and storage endpoint at it
 * through system properties. It then launches the activity that the package manager names as the
 * launcher and records its first screen. After the main looper idles, the text of every shown text
 * view is printed in tree order, and the decor view is drawn into a PNG under target. The server
 * is stopped in finally whether or not the launch succeeds. NATIVE graphics mode makes the draw
 * produce real pixels.
 */
package com.zennedor.lawyergiantstaff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The start: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false (not matched by surefire's default includes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; url() then reports the one actually bound.
        StubServer server = StubServer.start(0);
        // Both properties are set before any activity is built, so code that reads them during
        // launch sees the server's address.
        System.setProperty("api.host", server.url());
        System.setProperty("oss.endpoint", server.url());
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            System.out.println("backend stand-in: " + server.url());
            System.out.println("launcher: " + i.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, i).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View decor = a.getWindow().getDecorView();
            dump(decor);
            // The bitmap takes the decor view's laid-out size, which setup() has already given it.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // Creates the relative target directory so that opening the output stream does not
            // fail when it is missing.
            new java.io.File("target").mkdirs();
            try (OutputStream os = new FileOutputStream("target/launch.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: target/launch.png");
        } finally {
            server.stop();
        }
    }

    private static void dump(View v) {
        // A view that is not shown or has no visible area is skipped along with its whole subtree,
        // so only on-screen text is printed. Empty texts are also skipped.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k));
    }
}
