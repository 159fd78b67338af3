/*
 * Robolectric tests for MainPageActivity, the launcher screen with three operator panels, two
 * call-center buttons and an exit menu item. Clicking a panel hides the prompt, shows that
 * operator's details text and places its fragment in fr_container. The fragment's root view then
 * opens a purchase screen. Fragment transactions are applied asynchronously, so each check after a
 * panel click first runs ShadowLooper.idleMainLooper().
 */
package com.elnonix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.elnonix.data.Fragment.FrHormuud;
import com.elnonix.data.Fragment.FrSomnet;
import com.elnonix.data.Fragment.FrSomtel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    /**
     * Panel order is Hormuud, Somnet, Somtel, and the details, fragments and screens arrays in the
     * tests follow the same order.
     */
    private final int[] panels = {R.id.hormuud_ln, R.id.somnet_ln, R.id.somtel_ln};

    private MainPageActivity open() {
        return Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    @Test
    public void launchIntentOpensLandingScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elnonix.data");
        // Confirms that the launcher entry resolves to MainPageActivity before the activity is
        // started with that intent.
        assertEquals(MainPageActivity.class.getName(), launch.getComponent().getClassName());
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.promt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.faahfaahin).getVisibility());
        assertNotNull(activity.getSupportActionBar());
        // A PopupMenu is used only to get an empty Menu to pass to onCreateOptionsMenu, so the
        // test can read the exit item it adds.
        Menu menu = new PopupMenu(activity, activity.tv_prom).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.exit), menu.findItem(R.id.exit_menu).getTitle());
    }

    @Test
    public void panelShowsDetailsAndItsFragment() {
        MainPageActivity activity = open();
        int[] details = {R.string.faahfaahinhormuud, R.string.faahfaahin, R.string.faahfaahinsomtel};
        Class<?>[] fragments = {FrHormuud.class, FrSomnet.class, FrSomtel.class};
        for (int i = 0; i < panels.length; i++) {
            // The panels are clicked in turn on one activity, and each assertion must see the
            // fragment for the panel just clicked.
            activity.findViewById(panels[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.findViewById(R.id.promt).getVisibility());
            assertEquals(View.VISIBLE, activity.tv_fh.getVisibility());
            assertEquals(activity.getString(details[i]), activity.tv_fh.getText().toString());
            assertEquals(fragments[i], activity.manager.findFragmentById(R.id.fr_container).getClass());
        }
    }

    @Test
    public void fragmentButtonOpensPurchaseScreen() {
        // Only the Hormuud panel leads to the Hormuud activity; Somnet and Somtel both lead to
        // MainActivity.
        Class<?>[] screens = {Hormuud.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < panels.length; i++) {
            // A fresh activity for each panel keeps getNextStartedActivity from returning an
            // intent started in an earlier iteration.
            MainPageActivity activity = open();
            activity.findViewById(panels[i]).performClick();
            ShadowLooper.idleMainLooper();
            activity.manager.findFragmentById(R.id.fr_container).getView().performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void callCenterButtonsDialWithoutPermissionAndCallWithIt() {
        // Both buttons target the same support number; without CALL_PHONE each one only opens the
        // dialer and then finishes.
        for (int button : new int[] {R.id.btn_call_center, R.id.btn_call_center_two}) {
            MainPageActivity activity = open();
            activity.findViewById(button).performClick();
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0610000000", dial.getDataString());
            assertTrue(activity.isFinishing());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainPageActivity activity = open();
        activity.findViewById(R.id.btn_call_center).performClick();
        // Unlike the purchase tiles, the granted call here is read with getNextStartedActivity,
        // not the for-result variant.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0610000000", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitItemFinishes() {
        MainPageActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.exit_menu);
        assertTrue(activity.isFinishing());
    }
}
