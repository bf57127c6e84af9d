/*
 * Checks MainActivity in one test: its exit during setup, the start of Meter from its first
 * button, and the gdpr item opening the consent form even when a status is saved.
 */
package com.bravanor.lovemeterarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void closesUnderThisPackageThenGoesToMeterAndReopensTheFormInTheEea() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Under this app's package the check ends with System.exit(0), which ExitTrap returns, and
        // the activity is also left finishing.
        assertEquals(Integer.valueOf(0), ExitTrap.setup(controller));
        MainActivity activity = controller.get();
        assertTrue(activity.isFinishing());

        // The layout's first child is the button that opens Meter; this index follows the layout's
        // order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        assertEquals(Meter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A saved status in the EEA would not prompt on its own, so a showing dialog proves the
        // menu item opened it.
        Locale.setDefault(Locale.GERMANY);
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.gdpr)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
