package com.normenia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
import com.normenia.global.MyFunctions;
import com.normenia.main.SectionActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The article and thought details (ArticlesDetailsFragment, ThoughtsDetailsFragment) in the
 * section screen that the drawer opens, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentsTest {

    @Before
    public void signedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.signIn("S101", "4");
        // Croutons show one at a time from a queue that outlives each test's main looper.
        Crouton.cancelAllCroutons();
    }

    /** Opens the section with the prefs a list screen stores for the selected item. */
    private static Activity open(String section, String id) {
        Context app = RuntimeEnvironment.getApplication();
        MyFunctions.setSharedPrefs(app, "selectedNewsId", id);
        MyFunctions.setSharedPrefs(app, "selectedHeading", "Heading " + id);
        MyFunctions.setSharedPrefs(app, "selectedDescription", "Short " + id);
        MyFunctions.setSharedPrefs(app, "selectedDate", "01-12-2026");
        return Robolectric.buildActivity(SectionActivity.class,
                new Intent(app, SectionActivity.class).putExtra("section", section)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final String shown) throws Exception {
        AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).contains(shown));
    }

    @Test
    public void anArticleShowsItsStoredTextThenTheServersDescriptionLinkAndImage() throws Exception {
        Activity activity = open(SectionActivity.ARTICLE, "1");
        assertEquals("Heading 1", text(activity, R.id.tvHeadingDesc));
        assertEquals("01-12-2026", text(activity, R.id.tvDateDesc));
        waitForText(activity, "The annual science fair opens on Monday in the main hall. Every class shows one project.");
        assertEquals("www.example.org/science-fair", text(activity, R.id.tvLink));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLinkDesc).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivImage).getVisibility());

        activity.findViewById(R.id.tvLink).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.org/science-fair", link.getDataString());
    }

    @Test
    public void aThoughtShowsTheServersDescriptionWithoutLink() throws Exception {
        Activity activity = open(SectionActivity.THOUGHT, "2");
        waitForText(activity, "Well begun is half done.");
        assertEquals(View.GONE, activity.findViewById(R.id.tvLink).getVisibility());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndKeepsTheStoredText() throws Exception {
        Activity activity = open(SectionActivity.ARTICLE, "99");
        waitForText(activity, "No article with id 99");
        assertEquals("Short 99", text(activity, R.id.tvDescriptionDesc));
    }

    @Test
    public void offlineTheCachedArticleShows() throws Exception {
        waitForText(open(SectionActivity.ARTICLE, "2"), "The library now stays open until six on weekdays.");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity offline = open(SectionActivity.ARTICLE, "2");
        assertEquals("The library now stays open until six on weekdays.", text(offline, R.id.tvDescriptionDesc));
        assertEquals(View.GONE, offline.findViewById(R.id.tvLink).getVisibility());
    }

    @Test
    public void whenTheServerCantBeReachedTheCachedThoughtShows() throws Exception {
        waitForText(open(SectionActivity.THOUGHT, "1"), "Learning never exhausts the mind.");
        AppRunner.stopServer();
        try {
            Activity failed = open(SectionActivity.THOUGHT, "1");
            waitForText(failed, "Could't Contact the Sever");
            assertEquals("Learning never exhausts the mind.", text(failed, R.id.tvDescriptionDesc));
        } finally {
            AppRunner.startServer();
        }
    }

    @Test
    public void speakReadsTheDescriptionAloudAndStopEndsIt() throws Exception {
        Activity activity = open(SectionActivity.THOUGHT, "1");
        waitForText(activity, "Learning never exhausts the mind.");
        shadowOf(activity).clickMenuItem(R.id.menu_speak);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Learning never exhausts the mind.", shadowOf(tts).getLastSpokenText());
        View stop = activity.findViewById(R.id.btStopSpeaking);
        assertEquals(View.VISIBLE, stop.getVisibility());

        stop.performClick();
        assertEquals(View.GONE, stop.getVisibility());
        assertTrue(shadowOf(tts).isStopped());
    }
}
