/*
 * Saves one day's step count for a user through the shared PedometerPreferencesUtils instance and
 * reads it back by user id.
 */
package com.ralsarex.mobile72.sxhjy.utils.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PedometerPreferencesUtilsTest {

    @Test
    public void keepsTheDateAndStepsPerUser() {
        PedometerPreferencesUtils preferences = PedometerPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        preferences.save("1001", "2026-12-15", 1500);
        // The stored form is the date and the step count joined by a comma, and an id that was
        // never saved reads as null.
        assertEquals("2026-12-15,1500", preferences.get("1001"));
        assertNull(preferences.get("1002"));
    }
}
