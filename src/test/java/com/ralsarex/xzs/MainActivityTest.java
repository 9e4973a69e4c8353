/*
 * Opens MainActivity after signing in and checks the floating logo and the title shown with it.
 * Each test starts once the menu has loaded, which the title text appearing shows; the logo is
 * then the second child of the root layout. The tests cover the menu stored in preferences, the
 * title's five-second lifetime, dragging and docking the logo, closing the screen early, and a tap
 * opening MenuActivity.
 */
package com.ralsarex.xzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsarex.Screen;
import com.ralsarex.xzs.data.MenuInfo;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ImageView logo;

    @Before
    public void openWithLogo() throws Exception {
        Screen.signIn();
        activity = Screen.open(MainActivity.class, new Intent());
        assertTrue(Screen.untilText("荔枝新闻2"));
        logo = (ImageView) ((RelativeLayout) activity.findViewById(R.id.root)).getChildAt(1);
    }

    @Test
    public void savesTheMenuAndShowsTheLogoWithTheTitleForFiveSeconds() throws Exception {
        // The loaded menu is stored as an object under menuInfo in the config preferences.
        MenuInfo saved = new SharedPreferencesUtils(activity, "com.ralsarex.xzs.config").getObject("menuInfo", MenuInfo.class);
        assertEquals("荔枝新闻2", saved.getTitle());
        assertEquals(4, saved.getCategoryList().size());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertTrue(Screen.texts().contains("荔枝新闻2"));
        Screen.run(4800);
        assertTrue(Screen.texts().contains("荔枝新闻2"));
        // The title is still shown at 4.8 s and gone by 5.1 s, so it lasts about five seconds.
        Screen.run(300);
        assertFalse(Screen.texts().contains("荔枝新闻2"));
    }

    @Test
    public void aDragMovesTheLogoInsideTheScreenAndItDocksAfterFiveSeconds() throws Exception {
        // Waits out the title's five seconds before any dragging starts.
        Screen.run(5000);
        int right = logo.getRight();
        Screen.drag(logo, -100, 150);
        Screen.run(100);
        // A drag of -100 px sideways moves the logo's right edge by exactly 100 px; the 150 px
        // downward part does not change the horizontal position.
        assertEquals(right - 100, logo.getRight());
        Screen.drag(logo, -50, 0);
        Screen.run(100);
        assertEquals(right - 150, logo.getRight());
        // None of the drags counts as a tap, so no screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A drag far past the bottom-left corner is clamped: the left edge stops at 0 and the
        // bottom stays within the display height.
        Screen.drag(logo, -2000, 2000);
        Screen.run(100);
        assertEquals(0, logo.getLeft());
        assertTrue(logo.getBottom() <= activity.getResources().getDisplayMetrics().heightPixels);
        // Five seconds after the last drag the logo docks, aligned to the parent's right edge with
        // a top margin of 100.
        Screen.run(5000);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(100, params.topMargin);
    }

    @Test
    public void leavingTheScreenClosesTheTitleAndShowsNoneLater() throws Exception {
        Screen.closeAll();
        // Closing the screen also closes the title.
        assertFalse(Screen.texts().contains("荔枝新闻2"));
        Screen.open(MainActivity.class, new Intent());
        // Real time passes here, not only looper time, before the second close; even after 1.5 s
        // more, no title appears.
        Thread.sleep(300);
        Screen.closeAll();
        Screen.run(1500);
        assertFalse(Screen.texts().contains("荔枝新闻2"));
    }

    @Test
    public void aTapOnTheLogoOpensTheMenu() throws Exception {
        Screen.tap(logo);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The logo is hidden while the menu is open.
        assertEquals(View.INVISIBLE, logo.getVisibility());
    }
}
