/*
 * Runs one app screen under Robolectric from the command line and reports what it shows. System
 * properties pick the activity by its simple name in this package, the two name extras and the
 * default locale. ExitTrap then drives the activity through setup, so an exit call there is
 * reported rather than ending the run. The window's view tree is used twice: first its texts are
 * printed, then it is measured, laid out and drawn at the display's full size into a PNG named
 * after the screen.
 */
package com.bravanor.lovemeterarabic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's start, with Robolectric as its host; not part of the default test run:
 * mvn -q test -Dtest=AppStart [-Dscreen=Meter | -Dscreen=Result -Dnames=Qays,Layla] [-Dlocale=de-DE]
 * Launches the screen as Android does, prints the app's log lines and the texts on the screen and
 * in any dialog, and draws the screen to target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Sends the app's android.util.Log calls to standard output, so they appear among the
        // printed lines.
        ShadowLog.stream = System.out;
        // The locale is set before the activity is built, so everything that reads the default
        // locale during setup sees it.
        Locale.setDefault(Locale.forLanguageTag(System.getProperty("locale", "en-US")));
        String screen = System.getProperty("screen", "MainActivity");
        // The limit of 2 keeps any later comma in the last name. "Qays,Layla" gives Qays and
        // Layla, and the default "," gives two empty names. A value with no comma leaves one
        // element, so names[1] throws.
        String[] names = System.getProperty("names", ",").split(",", 2);
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(AppStart.class.getPackage().getName() + "." + screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass)
                .putExtra("firstname", names[0]).putExtra("lastname", names[1]);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        // Null means setup ended normally. A code means the activity called System.exit, but its
        // window is still inspected below.
        Integer exit = ExitTrap.setup(controller);
        if (exit != null) {
            System.out.println(screen + " closed the app: System.exit(" + exit + ") by its package-name check");
        }
        View decor = controller.get().getWindow().getDecorView();
        System.out.println("Screen:");
        print(decor);
        // This is the most recent dialog Robolectric recorded; one already dismissed is skipped by
        // the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        DisplayMetrics display = decor.getResources().getDisplayMetrics();
        // Nothing has sized the window yet. It is measured exactly to the display's pixels, set by
        // the xhdpi qualifier, and laid out from the corner before drawing; otherwise the views
        // would draw at zero size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, display.widthPixels, display.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", screen + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect. The file is written under
            // target relative to the working directory, and that folder must already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());
    }

    /**
     * Prints visible texts depth-first in layout order; a view that is not VISIBLE hides its whole
     * subtree. Empty text falls back to the hint in brackets, and a view with neither prints
     * nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
