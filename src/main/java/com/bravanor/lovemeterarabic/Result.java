package com.bravanor.lovemeterarabic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Result extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra is null, and the concatenation below then counts the four letters of
        // "null".
        String firstname = getIntent().getStringExtra("firstname");
        String lastname = getIntent().getStringExtra("lastname");
        // The love percentage: the sum of both names' character codes modulo 101, so the same two
        // names always give the same figure from 0 to 100.
        int sum = 0;
        // Each char is one UTF-16 unit, so a character outside the BMP adds both of its
        // surrogates.
        for (char c : (firstname + lastname).toCharArray()) {
            sum += c;
        }
        ((TextView) findViewById(R.id.names)).setText(getString(R.string.names, firstname, lastname));
        ((TextView) findViewById(R.id.percent)).setText(getString(R.string.percent, sum % 101));
    }
}
