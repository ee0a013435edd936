/*
 * Tests the main screen EventsTabHost as staff user T201. signedIn builds the activity before each
 * test and keeps its drawer and the drawer's list, which the tests drive directly. The tests check
 * that the menu key and the toolbar button open and close the drawer, that each drawer row starts
 * the right screen with its section extra, and that the logout dialog either clears the sign-in or
 * changes nothing.
 */
package com.normenia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
import com.normenia.OnlineClassVideos.AddClassTaskActivity;
import com.normenia.global.MyFunctions;
import com.normenia.main.FirstActivity;
import com.normenia.main.SectionActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTabHostTest {

    /**
     * Built fresh in signedIn before each test, together with the drawer and its list.
     */
    private EventsTabHost activity;
    private DrawerLayout drawer;
    private ListView rows;

    @Before
    public void signedIn() {
        AppRunner.signIn("T201", "3");
        activity = Robolectric.setupActivity(EventsTabHost.class);
        drawer = activity.findViewById(R.id.drawer_layout);
        rows = activity.findViewById(R.id.left_drawer);
    }

    @Test
    public void theMenuKeyAndTheToolbarToggleOpenAndCloseTheDrawer() {
        // Each menu-key release toggles the drawer: the first opens it and the second closes it.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(drawerShown());
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(drawerShown());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, so clicking every such child
        // must open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawerShown());
    }

    private boolean drawerShown() {
        // The drawer slides while it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms give the slide one second of looper time and a draw each step.
        // isDrawerOpen turns true only once the slide has finished.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        return drawer.isDrawerOpen(rows);
    }

    @Test
    public void everyDrawerRowOpensItsSection() {
        // The expected extra for each drawer row, in order. null marks the row that opens
        // AddClassTaskActivity, which gets no section extra.
        String[] sections = {SectionActivity.ARTICLE, SectionActivity.THOUGHT, SectionActivity.CHAT,
                SectionActivity.CLASS_TASKS, null, SectionActivity.ATTENDANCE};
        // Checking the count first makes an added or removed row fail here rather than slip past
        // the loop.
        assertEquals(sections.length, rows.getAdapter().getCount());
        for (int i = 0; i < sections.length; i++) {
            // The click lands on the view built by getView, outside the ListView, so the row view
            // itself must start the screen.
            rows.getAdapter().getView(i, null, rows).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<?> screen = sections[i] == null ? AddClassTaskActivity.class : SectionActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            assertEquals(sections[i], next.getStringExtra("section"));
        }
    }

    @Test
    public void logoutYesResetsTheUserAndShowsTheSignInAgain() {
        // The action bar and the log-out item are checked first, so a missing menu fails here
        // rather than inside clickMenuItem.
        assertNotNull(activity.getActionBar());
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_logOut));
        shadowOf(activity).clickMenuItem(R.id.menu_logOut);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the Yes handler's work run before the prefs are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", MyFunctions.getSharedPrefs(activity, "loginType", ""));
        assertEquals(0, MyFunctions.getSharedPrefs(activity, "isLogin", 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        // The flags clear the task, so Back cannot return to the signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Built from that intent, FirstActivity must stay open and show the sign-in button, since
        // the cleared prefs no longer send it on to EventsTabHost.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        assertFalse(first.isFinishing());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btSignIn).getVisibility());
    }

    @Test
    public void logoutNoChangesNothing() {
        shadowOf(activity).clickMenuItem(R.id.menu_logOut);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No leaves loginType 3 and isLogin 1 as signIn set them, and starts no activity.
        assertEquals("3", MyFunctions.getSharedPrefs(activity, "loginType", ""));
        assertEquals(1, MyFunctions.getSharedPrefs(activity, "isLogin", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
