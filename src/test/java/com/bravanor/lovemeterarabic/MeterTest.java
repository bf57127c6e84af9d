/*
 * Drives Meter through its name fields and calculate button. An empty name shows the notice and
 * goes nowhere. Two names start Result with both names as extras and finish Meter. The up arrow
 * closes it. Each test gets a fresh, fully set-up Meter from setUp.
 */
package com.bravanor.lovemeterarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeterTest {
    private Meter meter;

    @Before
    public void setUp() {
        meter = Robolectric.buildActivity(Meter.class).setup().get();
    }

    /**
     * Fills both fields and clicks the layout's fourth child, which is the calculate button only
     * by position. Reordering the layout therefore breaks every test here.
     */
    private void calculate(String firstname, String lastname) {
        meter.editTextNameOne.setText(firstname);
        meter.editTextNameTwo.setText(lastname);
        ViewGroup layout = (ViewGroup) ((ViewGroup) meter.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(3).performClick();
    }

    @Test
    public void anEmptyNameShowsTheNoticeAndGoesNowhere() {
        calculate("Layla", "");
        assertEquals(View.VISIBLE, meter.notice.getVisibility());
        // No Intent was started, so the empty name stopped the flow before Result.
        assertNull(shadowOf(meter).getNextStartedActivity());
        assertFalse(meter.isFinishing());
    }

    @Test
    public void twoNamesOpenResultFinishMeterAndShowTheLoadedInterstitial() {
        calculate("Layla", "Qays");
        Intent intent = shadowOf(meter).getNextStartedActivity();
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        assertEquals("Layla", intent.getStringExtra("firstname"));
        assertEquals("Qays", intent.getStringExtra("lastname"));
        assertTrue(meter.isFinishing());
        // The interstitial was shown, so the next one is still loading.
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        // This second call finds no ad ready and logs it, as the first entry under TAG shows.
        meter.euConsent.showInterstitialIfLoaded();
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void theUpArrowClosesMeter() {
        // android.R.id.home is the id that the action bar's up arrow sends.
        assertTrue(meter.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(meter.isFinishing());
    }
}
