/*
 * Robolectric tests for MainActivity's nine price tiles, which read price/value pairs from the
 * MyPref preferences file. With empty or partial preferences the tiles keep their string-resource
 * labels and fixed dial amounts. A full set of nine pairs relabels each tile as "$price\nvalue
 * MB", and a click dials the stored price. The last test covers the Facebook intent builder, which
 * falls back to the plain URL unless the Facebook app is installed and enabled, and the SMS intent
 * to the support number.
 */
package com.elnonix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String tile(MainActivity activity, int number) {
        // Relies on text_1..text_9 having consecutive generated ids, so tile 9 resolves to
        // R.id.text_1 + 8.
        return ((TextView) activity.findViewById(R.id.text_1 + number - 1)).getText().toString();
    }

    /** Stores price0..price8 as "2".."10" and value0..value8 as "300".."1100", less the keys skipped. */
    private void storePairs(String... skipped) {
        SharedPreferences.Editor editor = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 9; i++) {
            // (i + 3) + "00" builds the value by string concatenation, so i = 8 gives "11" + "00"
            // = "1100", which is the text tile 9 shows.
            editor.putString("price" + i, String.valueOf(i + 2)).putString("value" + i, (i + 3) + "00");
        }
        // Keys are removed after all the puts, so a test can drop chosen keys while the rest of
        // the eighteen stay stored.
        for (String key : skipped) {
            editor.remove(key);
        }
        // commit() writes synchronously, so the pairs are stored before open() builds the
        // activity.
        editor.commit();
    }

    @Test
    public void emptyPrefsShowStringLabelsAndTileSevenDialsTen() {
        MainActivity activity = open();
        int[] labels = {R.string.onedollar, R.string.twodollar, R.string.threedollar, R.string.fourdollar,
                R.string.fivedollar, R.string.sixdollar, R.string.tendollar, R.string.fifteendollar,
                R.string.twentydollar};
        for (int i = 0; i < 9; i++) {
            assertEquals(activity.getString(labels[i]), tile(activity, i + 1));
        }
        activity.findViewById(R.id.text_7).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // With no stored prices, tile 7 falls back to the fixed amount 10, which matches its
        // tendollar label.
        assertEquals("*799*12345678*10#", dial.getData().getSchemeSpecificPart());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPairsLabelTilesAndTileOneCallsItsPrice() {
        storePairs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = open();
        // Tile 1 shows pair 0: price0 "2" and value0 "300" give "$2\n300 MB".
        assertEquals("$2\n300 MB", tile(activity, 1));
        assertEquals("$10\n1100 MB", tile(activity, 9));
        activity.findViewById(R.id.text_1).performClick();
        ShadowActivity.IntentForResult call = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CALL, call.intent.getAction());
        // Clicking tile 1 calls with price0, so the amount in the code is 2 and '#' is encoded as
        // %23.
        assertEquals("tel:*799*12345678*2%23", call.intent.getDataString());
        assertEquals(1, call.requestCode);
    }

    @Test
    public void pairSevenWithoutValueKeepsStringLabels() {
        // Tile 1's own pair is complete, yet it keeps its string label, so one missing key affects
        // more than its own tile.
        storePairs("value7");
        assertEquals(app.getString(R.string.onedollar), tile(open(), 1));
    }

    @Test
    public void pairSixMissingKeepsStringLabelsAndFixedAmounts() {
        // With price6 missing, tile 7 keeps both its tendollar label and the fixed dial amount 10.
        storePairs("price6");
        MainActivity activity = open();
        assertEquals(app.getString(R.string.tendollar), tile(activity, 7));
        activity.findViewById(R.id.text_7).performClick();
        assertEquals("*799*12345678*10#", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void facebookIntentNeedsEnabledAppAndSmsIntentTargetsSupport() {
        MainActivity activity = open();
        PackageManager pm = app.getPackageManager();
        String url = "https://www.facebook.com/page";
        // With no Facebook package installed, the intent carries the plain page URL.
        assertEquals(url, activity.newFacebookIntent(pm, url).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = false;
        shadowOf(pm).installPackage(facebook);
        assertEquals(url, activity.newFacebookIntent(pm, url).getDataString());

        facebook.applicationInfo.enabled = true;
        // installPackage is called again so the package manager sees the changed enabled flag.
        shadowOf(pm).installPackage(facebook);
        Intent page = activity.newFacebookIntent(pm, url);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("fb://facewebmodal/f?href=" + url, page.getDataString());

        Intent sms = MainActivity.getOpenSMS(activity);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:0610000000", sms.getDataString());
    }
}
