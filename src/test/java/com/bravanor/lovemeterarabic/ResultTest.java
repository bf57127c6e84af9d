/*
 * Starts Result with two names in its Intent, as Meter does, and checks the names line and the
 * percentage computed from them.
 */
package com.bravanor.lovemeterarabic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void showsBothNamesAndTheirPercentage() {
        // These are the extra keys Result reads; a missing key would arrive as null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class)
                .putExtra("firstname", "Qays").putExtra("lastname", "Layla");
        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        assertEquals("Qays and Layla", ((TextView) result.findViewById(R.id.names)).getText().toString());
        // Q a y s L a y l a: 913 % 101
        assertEquals("4%", ((TextView) result.findViewById(R.id.percent)).getText().toString());
    }
}
