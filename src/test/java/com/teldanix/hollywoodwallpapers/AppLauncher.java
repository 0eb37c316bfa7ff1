/*
 * Starts the app as a user would and reports what the main screen shows, without asserting
 * anything. The splash screen is built first, and its started intent is read only after real time
 * has passed. That intent then builds the main screen, which gets about four seconds of real time
 * for its background loading, with the main looper idled after each step so posted results are
 * applied. Then the tab titles and every visible non-empty text are printed, and the window is
 * drawn into a bitmap and written out as a PNG.
 */
package com.teldanix.hollywoodwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.hollywoodwallpapers.activity.MainActivity;
import com.teldanix.hollywoodwallpapers.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host the way a user does: the launcher's splash screen, then the main
 * screen. Prints what the main screen shows and saves it as target/main-screen.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * The 360dp by 640dp xhdpi qualifiers give a 720 by 1280 pixel screen, and native graphics
     * mode makes drawing produce real pixels in the saved image.
     */
    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the looper alone does not show the splash's next activity, as SplashActivityTest
        // checks, so 2.2 seconds of wall-clock time are waited out first.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the splash has started nothing yet, and then the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Forty rounds of 100 ms give roughly four seconds of real time, idling the main looper
        // after each so results posted from other threads run on it.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tabs use custom views, and this cast expects each one to be a TextView.
            System.out.println("Tab " + i + ": " + ((TextView) tabs.getTabAt(i).getCustomView()).getText());
        }
        printTexts(main.findViewById(R.id.viewPagerTab));
        View screen = main.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out and either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, which under Maven is the module folder where target
        // already exists.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each visible TextView with text, including
     * Buttons, which are TextViews too. A view that is INVISIBLE or GONE is skipped together with
     * all of its children, even though their own visibility may be VISIBLE.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
