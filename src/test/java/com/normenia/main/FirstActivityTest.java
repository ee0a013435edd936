/*
 * Tests the sign-in screen FirstActivity. A typed login id is stored in the shared prefs and leads
 * to EventsTabHost, and an empty one only gives a toast. A user already signed in is forwarded at
 * once, and the terms and privacy links open and close the dialog fragment tagged policy.
 */
package com.normenia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
import com.normenia.events.EventsTabHost;
import com.normenia.global.MyFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void signingInStoresTheUserAndOpensTheMainScreen() {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        ((EditText) activity.findViewById(R.id.etLoginId)).setText("S101");
        // No user type is tapped here, yet the test expects loginType 4 to be stored, so 4 is the
        // type the screen starts with.
        activity.findViewById(R.id.btSignIn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventsTabHost.class.getName(), next.getComponent().getClassName());
        assertEquals("S101", MyFunctions.getSharedPrefs(activity, "login_id", ""));
        assertEquals("4", MyFunctions.getSharedPrefs(activity, "loginType", ""));
        assertEquals(1, MyFunctions.getSharedPrefs(activity, "isLogin", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyIdIsRefused() {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        // Staff is chosen and the id left empty. The refusal toast then comes with no started
        // screen and isLogin still 0.
        activity.findViewById(R.id.rbStaff).performClick();
        activity.findViewById(R.id.btSignIn).performClick();

        assertEquals("Please enter your login id", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, MyFunctions.getSharedPrefs(activity, "isLogin", 0));
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() {
        // signIn writes the prefs before the activity exists, so its own start-up opens
        // EventsTabHost and finishes it.
        AppRunner.signIn("T201", "3");
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);

        assertEquals(EventsTabHost.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLinksShowTermsOrPrivacyAndCloseDismisses() {
        FirstActivity activity = Robolectric.setupActivity(FirstActivity.class);
        for (int link : new int[]{R.id.tvTerms, R.id.tvPrivacy}) {
            activity.findViewById(link).performClick();
            // Idling the main looper lets the fragment transaction commit before the fragment is
            // looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy");
            String text = ((TextView) dialog.getDialog().findViewById(R.id.Policy_wevView)).getText().toString();
            // The text doubles as the assertion message, so a failure shows what the dialog held.
            assertTrue(text, text.startsWith(link == R.id.tvTerms ? "Terms & Conditons" : "Privacy Policy"));

            dialog.getDialog().findViewById(R.id.cancel_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After close and an idle the fragment must be gone, so the second link opens a new
            // one.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("policy"));
        }
    }
}
