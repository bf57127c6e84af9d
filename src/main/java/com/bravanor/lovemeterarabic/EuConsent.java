/*
 * Decides, from the consent SDK's stored status and the request's location, whether to load
 * personalized ads, load non-personalized ads, or first show a consent form, and then loads a
 * banner and optionally a self-reloading interstitial. Control goes from euConsentFunc into an
 * asynchronous consent info update, and from there either straight to one of the two ad loaders or
 * through showForm, whose close callback calls the same loaders. The loaders share the context and
 * banner given to the constructor. They store the interstitial in a field that
 * showInterstitialIfLoaded reads, so that method does nothing until a loader has run with
 * showInterstitial true.
 */
package com.bravanor.lovemeterarabic;

import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

public class EuConsent {
    Layout layout;
    View view;
    private Context context;
    /**
     * Null until a loader runs with showInterstitial true; each such run replaces it with a new
     * instance.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Held in a field so that the load callback can call show on the same form that showForm
     * called load on.
     */
    private ConsentForm form;

    EuConsent(Context mContext, View view, AdView mAdView) {
        this.context = mContext;
        this.view = view;
        this.mAdView = mAdView;
    }

    /**
     * Returns at once, and the outcome arrives in the listener callbacks. With firsttime true, a
     * saved PERSONALIZED or NON_PERSONALIZED status loads ads directly; with firsttime false, the
     * form is shown again even when a status is saved.
     */
    public void euConsentFunc(final Context mContext, final Boolean firsttime, View view, final Boolean showBanner, final Boolean showInterstitial) {

        String publisherId = "pub-0000000000000000";
        ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
        String[] publisherIds = {publisherId};
        // On failure the callback only logs, so neither the banner nor the interstitial is loaded
        // for that call.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                // check if user is in EEA
                if (ConsentInformation.getInstance(mContext).isRequestLocationInEeaOrUnknown()) {
                    // check if user's consent status is already known
                    if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        // consentStatus already saved
                        if (firsttime) { // on first load show ads; otherwise (GDPR menu item pressed) show the consent form
                            if (consentStatus == ConsentStatus.PERSONALIZED) {
                                showPersonalizedAds(showBanner, showInterstitial);
                            }
                            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                showNonPersonalizedAds(showBanner, showInterstitial);
                            }
                        } else {
                            showForm(mContext, showBanner, showInterstitial);
                        }
                    } else {
                        // In the EEA or an unknown location with no saved choice (UNKNOWN), ads
                        // wait until the user answers the form.
                        showForm(mContext, showBanner, showInterstitial);
                    }
                } else {
                    // The location is known to be outside the EEA, so personalized ads load
                    // without asking, whatever status is saved.
                    showPersonalizedAds(showBanner, showInterstitial);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("errorDescription", errorDescription);
            }


        });
    }

    /**
     * Builds and loads the form; it is shown only from onConsentFormLoaded, because showing has to
     * wait until the asynchronous load has finished.
     */
    private void showForm(final Context mContext, final Boolean showBanner, final Boolean showInterstitial) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://app.example/pp/privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(mContext, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    // Only the two ad statuses trigger loading; any other status, such as UNKNOWN,
                    // closes the form with no ads requested.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            showPersonalizedAds(showBanner, showInterstitial);
                        }
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            showNonPersonalizedAds(showBanner, showInterstitial);
                        }
                        // User made a selection.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d("errorDescription", errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Asynchronous; the listener's onConsentFormLoaded or onConsentFormError follows.
        form.load();
    }

    private void showNonPersonalizedAds(Boolean showBanner, Boolean showInterstitial) {
        Bundle extras = new Bundle();
        // The AdMob "npa" extra set to "1" marks the request as non-personalized; the same request
        // is reused for the banner and the interstitial.
        extras.putString("npa", "1");
        String appId = "ca-app-pub-0000000000000000~0000000000";
        MobileAds.initialize(context, appId);
        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        if (showBanner) {
            mAdView.loadAd(request);
        }
        if (showInterstitial) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(request);
            // Reloading on close keeps a fresh interstitial ready for the next
            // showInterstitialIfLoaded call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(request);
                }
            });
        }
    }

    /**
     * Uses plain requests with no network extras, so ads may be personalized.
     */
    private void showPersonalizedAds(Boolean showBanner, Boolean showInterstitial) {
        String appId = "ca-app-pub-0000000000000000~0000000000";
        MobileAds.initialize(context, appId);
        final AdRequest request = new AdRequest.Builder()
                .build();
        if (showBanner) {
            mAdView.loadAd(request);
        }
        if (showInterstitial) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Safe to call before any consent result: with no interstitial created it does nothing, and
     * with one still loading it only logs.
     */
    public void showInterstitialIfLoaded() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

}
