/*
 * Robolectric tests for the two purchase activities, Hormuud and MainActivity, each built with
 * setup() and then driven by clicks on views or menu items. The tests check which intent a click
 * starts. Without CALL_PHONE it is ACTION_DIAL and the activity finishes. Once the permission is
 * granted, it is ACTION_CALL started for result with request code 1. The contact and exit checks
 * loop over both screens.
 */
package com.elnonix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HormuudTest {

    /**
     * Shared list, so the contact and exit checks run unchanged against both purchase screens.
     */
    private final List<Class<? extends Activity>> purchaseScreens =
            Arrays.asList(Hormuud.class, MainActivity.class);

    @Test
    public void tileDialsItsNumberWithoutPermissionAndCallsWithIt() {
        Hormuud activity = Robolectric.buildActivity(Hormuud.class).setup().get();
        activity.findViewById(R.id.text_3).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tile 3 dials the code with amount 3. The dial form is read back through
        // getSchemeSpecificPart(), which gives the '#' as a literal character.
        assertEquals("*799*12345678*3#", dial.getData().getSchemeSpecificPart());
        assertTrue(activity.isFinishing());

        // The grant is made before the second activity is built, so the same kind of tile click
        // now takes the call path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity = Robolectric.buildActivity(Hormuud.class).setup().get();
        activity.findViewById(R.id.text_9).performClick();
        ShadowActivity.IntentForResult call = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CALL, call.intent.getAction());
        // Here the URI is compared as a raw string, where '#' appears encoded as %23. Tile 9 puts
        // 9 into the code.
        assertEquals("tel:*799*12345678*9%23", call.intent.getDataString());
        assertEquals(1, call.requestCode);
    }

    @Test
    public void contactDialsSupportAndFinishesOnBothPurchaseScreens() {
        for (Class<? extends Activity> screen : purchaseScreens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.txt_contact).performClick();
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0610000000", dial.getDataString());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void exitItemFinishesBothPurchaseScreens() {
        for (Class<? extends Activity> screen : purchaseScreens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(activity).clickMenuItem(R.id.exit_menu);
            assertTrue(activity.isFinishing());
        }
    }
}
