/*
 * Start screen: on creation it requests consent and a banner-only ad setup, then compares the
 * package name with an expected value and exits the process on a mismatch. goMeter opens the Meter
 * screen, and the gdpr menu item reopens the consent form.
 */
package com.bravanor.lovemeterarabic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    AdView mAdView;
    View view;
    EuConsent euConsent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdView = findViewById(R.id.adView);
        euConsent = new EuConsent(MainActivity.this, view, mAdView);
        // firsttime true applies any saved consent without the form; banner true, interstitial
        // false.
        euConsent.euConsentFunc(this, true, view, true, false);
        secureMyApp();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick handler needs.
     */
    public void goMeter(View view) {
        Intent intent = new Intent(getApplicationContext(), Meter.class);
        startActivity(intent);
    }

    // Exits the app if it runs under a different package name.
    private void secureMyApp() {
        // Builds the expected package name by joining the pieces below. On a match it only logs
        // both values; otherwise it finishes the activity and calls System.exit(0), ending the
        // whole process.
        String body = getPackageName().toString();
        String cc1 = "co";
        String cc2 = "m.";
        String cc3 = "biv";
        String cc4 = "ooo";
        String cc5 = ".";
        String cc6 = "lo";
        String cc7 = "vem";
        String cc8 = "ete";
        String cc9 = "rar";
        String cc10 = "abic";
        String c = cc1 + cc2 + cc3 + cc4 + cc5 + cc6 + cc7 + cc8 + cc9 + cc10;
        String success = "" + c;
        if (body.equals(success)) {
            Log.v("secure", "worked");
            Log.v("c1", "" + body);
            Log.v("c2", "" + c);
        } else {
            Log.v("secure", "not worked");
            Log.v("c1", "" + body);
            Log.v("c2", "" + c);
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.gdpr) {
            // firsttime false forces the consent form even when a choice is already saved.
            euConsent.euConsentFunc(this, false, view, true, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
