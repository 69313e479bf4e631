/*
 * The start command of the README (a host program, not part of the app): starts MainActivity for
 * the package the build was made for under Robolectric (the host has a Play Store and the catalog
 * stand-in runs), plays the GL thread, carries out the actions of -Drun.actions one after the
 * other, then prints what the screen shows and writes the Android views to a PNG (-Drun.png,
 * default target/screen.png). With -Drun.wallpaper=true it starts the live wallpaper service
 * instead and prints the sounds played. Actions, separated by spaces:
 *   frames:N  seconds:S  press:X,Y  move:X,Y  release:X,Y  tap:X,Y  shake  tilt:X,Y,Z  special
 */
package com.dalnotec.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.content.pm.PackageInfo;

import com.dalnotec.funlabapp.LiveWallpaper.LiveWallpaperService;
import com.dalnotec.funlabapp.MainActivity;
import com.dalnotec.funlabapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void run() throws Exception {
        GLDevice.install(RuntimeEnvironment.getApplication());
        if (Boolean.getBoolean("run.wallpaper")) {
            LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
            GLDevice device = GLDevice.wallpaper(service);
            System.out.println("live wallpaper of package " + service.getPackageName() + " runs");
            act(device, null);
            System.out.println("sounds: " + device.played);
            return;
        }
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        CatalogServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GLDevice device = new GLDevice(activity.gameFragment.getGraphics());
        System.out.println("package " + activity.getPackageName() + ", mini-app "
                + activity.gameFragment.funLabApp.currentApp.getClass().getSimpleName());
        device.frames(5);
        act(device, activity);
        TextView info = activity.findViewById(R.id.infoLabel);
        System.out.println("info text: " + (info.getVisibility() == View.VISIBLE ? "\"" + info.getText() + "\"" : "(hidden)")
                + String.format(", colour #%06x", info.getCurrentTextColor() & 0xffffff));
        for (int id : new int[]{R.id.specialButton0, R.id.moreapps_button, R.id.remove_ads_button, R.id.settings_button}) {
            Button button = activity.findViewById(id);
            System.out.println("button \"" + button.getText() + "\": " + (button.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        }
        System.out.println("loader: " + (activity.findViewById(R.id.fullscreenLoader).getVisibility() == View.VISIBLE ? "showing" : "gone"));
        System.out.println("sounds: " + device.played);

        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("run.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("views written to " + png);
    }

    /** Carries out the actions; "special" needs the activity. */
    private static void act(GLDevice device, MainActivity activity) {
        for (String action : System.getProperty("run.actions", "frames:30").trim().split("\\s+")) {
            String[] parts = action.split(":");
            float[] v = new float[3];
            if (parts.length > 1) {
                String[] nums = parts[1].split(",");
                for (int i = 0; i < nums.length; i++) v[i] = Float.parseFloat(nums[i]);
            }
            switch (parts[0]) {
                case "frames": device.frames((int) v[0]); break;
                case "seconds": device.run(v[0]); break;
                case "press": device.press(v[0], v[1]); break;
                case "move": device.move(v[0], v[1]); break;
                case "release": device.release(v[0], v[1]); break;
                case "tap": device.tap(v[0], v[1]); break;
                case "shake": device.shake(); break;
                case "tilt": device.accelerometer(v[0], v[1], v[2]); break;
                case "special": activity.findViewById(R.id.specialButton0).performClick(); break;
                default: throw new IllegalArgumentException("unknown action " + action);
            }
            device.frames(1);
        }

    }
}
