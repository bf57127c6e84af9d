/*
 * Collects two names, checks that both are filled, and passes them to Result as the extras
 * "firstname" and "lastname". On creation it starts the consent flow with both the banner and the
 * interstitial enabled. After a successful submit it closes itself and shows the interstitial if
 * one has loaded by then. The Up button finishes the screen, and the gdpr menu item reopens the
 * consent form.
 */
package com.bravanor.lovemeterarabic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class Meter extends AppCompatActivity {
    AdView mAdView;
    EditText editTextNameOne;
    EditText editTextNameTwo;
    TextView notice;
    View view;
    EuConsent euConsent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter);
        mAdView = findViewById(R.id.adView);
        euConsent = new EuConsent(Meter.this, view, mAdView);
        // Both flags true, so the interstitial is created later, asynchronously, once consent
        // resolves.
        euConsent.euConsentFunc(this, true, view, true, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editTextNameOne = findViewById(R.id.editText);
        editTextNameTwo = findViewById(R.id.editText2);
        notice = findViewById(R.id.notice);
    }

    public void goResult(View view) {
        String firstname = editTextNameOne.getText().toString();
        String lastname = editTextNameTwo.getText().toString();
        // Only truly empty fields are rejected; names made only of spaces pass, because nothing is
        // trimmed.
        if (firstname.equals("") || lastname.equals("") || firstname.isEmpty() || lastname.isEmpty()) {
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
            Intent intent = new Intent(getApplicationContext(), Result.class);
            // These key strings are the names the receiving activity has to read.
            intent.putExtra("firstname", firstname);
            intent.putExtra("lastname", lastname);
            startActivity(intent);
            // Finishing removes Meter from the back stack, so pressing back from Result does not
            // return here.
            finish();
            // Shows an ad only if one has finished loading; otherwise it just logs.
            euConsent.showInterstitialIfLoaded();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate; finishing returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }

        if (id == R.id.gdpr) {
            // Both flags stay true so that reopening the form also restores the interstitial.
            euConsent.euConsentFunc(this, false, view, true, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
