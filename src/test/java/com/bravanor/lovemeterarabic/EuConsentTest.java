/*
 * Checks how Meter's start and its gdpr menu item follow the saved consent status and the default
 * locale's country. Each test calls start, which sets the locale and can save a status before
 * building Meter. It then reads the outcome from the banner's text and from the latest alert
 * dialog Robolectric recorded.
 */
package com.bravanor.lovemeterarabic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

/** Consent as Meter joins it: a first load on start, and the gdpr menu item. */
@RunWith(RobolectricTestRunner.class)
public class EuConsentTest {

    /**
     * A null status saves nothing, so Meter finds whatever this test saved earlier, or no status
     * at the test's start.
     */
    private static Meter start(Locale locale, ConsentStatus saved) {
        Locale.setDefault(locale);
        if (saved != null) {
            ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(saved);
        }
        return Robolectric.buildActivity(Meter.class).setup().get();
    }

    /**
     * The text stays empty until a banner has loaded.
     */
    private static String banner(Meter meter) {
        return meter.mAdView.getText().toString();
    }

    @Test
    public void aSavedStatusLoadsItsBannerWithoutTheForm() {
        assertEquals("Ad", banner(start(Locale.GERMANY, ConsentStatus.PERSONALIZED)));
        assertEquals("Ad (non-personalized)", banner(start(Locale.GERMANY, ConsentStatus.NON_PERSONALIZED)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noSavedStatusInTheEeaShowsTheFormAndTheChoiceIsKept() {
        Meter meter = start(Locale.GERMANY, null);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Personalized ads", "Non-personalized ads", "Ad-free"},
                shadowOf(form).getItems());
        // No banner loads while the form is open.
        assertEquals("", banner(meter));
        // Index 1 is the non-personalized option, in the order the form lists them above.
        shadowOf(form).clickOnItem(1);
        assertEquals("Ad (non-personalized)", banner(meter));

        // A second Meter finds the saved choice and loads its banner directly. It creates no new
        // dialog, as the assertSame below shows.
        assertEquals("Ad (non-personalized)", banner(start(Locale.GERMANY, null)));
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adFreeLoadsNoAds() {
        Meter meter = start(Locale.GERMANY, null);
        // Index 2 chooses ad-free.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("", banner(meter));
        meter.euConsent.showInterstitialIfLoaded();
        // With no line under TAG, the call did not even reach the not-loaded message that
        // MeterTest expects.
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    @Test
    public void theGdprItemShowsTheFormAlthoughAStatusIsSaved() {
        Meter meter = start(Locale.GERMANY, ConsentStatus.PERSONALIZED);
        assertTrue(meter.onOptionsItemSelected(new RoboMenuItem(R.id.gdpr)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void outsideTheEeaPersonalizedAdsLoadWithoutTheForm() {
        // Egypt's code is not in the consent country list, so personalized ads load without
        // asking.
        assertEquals("Ad", banner(start(new Locale("ar", "EG"), null)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
