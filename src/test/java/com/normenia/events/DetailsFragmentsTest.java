/*
 * Tests the details screens as the app reaches them. list builds SectionActivity on a section; tap
 * clicks the matching row and builds the activity that the click started; waitForText polls until
 * a text appears anywhere on screen. Every test starts with AppRunner.startServer, a signed-in
 * S101 and an empty Crouton queue. Some tests then cut the network or stop the server to check the
 * cached text, and one drives Robolectric's TextToSpeech shadow.
 */
package com.normenia.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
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
 * The article and thought details (ArticlesDetailsFragment, ThoughtsDetailsFragment), opened by
 * tapping a row of the list that the drawer's section shows, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentsTest {

    @Before
    public void signedIn() throws Exception {
        // The server must be up and the user signed in before any screen loads, since each list
        // fetches its rows when it is built.
        AppRunner.startServer();
        AppRunner.signIn("S101", "4");
        // Croutons show one at a time from a queue that outlives each test's main looper.
        Crouton.cancelAllCroutons();
    }

    /** Opens the section's list of articles or thoughts, as the drawer does. */
    private static Activity list(String section) {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the list's request is
        // already under way on return.
        return Robolectric.buildActivity(SectionActivity.class,
                new Intent(app, SectionActivity.class).putExtra("section", section)).setup().get();
    }

    /** Taps the list's row of that heading and opens the details screen that the tap starts. */
    private static Activity tap(Activity list, String heading) throws Exception {
        RecyclerView rows = list.findViewById(R.id.section_list);
        // Waits for at least one row, since the rows arrive from the server after the activity is
        // built.
        AppRunner.waitFor(() -> AppRunner.layOut(rows).getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row's first text is heading, line break, date. So "Science fair" matches "Science
            // fair\n2026-12-01" but not a longer heading that only starts with those words.
            if (AppRunner.texts(rows.getChildAt(i)).get(0).startsWith(heading + "\n")) {
                rows.getChildAt(i).performClick();
            }
        }
        // Under Robolectric the click only records the intent, so the details activity is built
        // from it here. getNextStartedActivity also takes that intent off the queue, so a second
        // tap on the same list yields the next one.
        return Robolectric.buildActivity(SectionActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final String shown) throws Exception {
        // Searches every text under the window's decor view, so it passes wherever on the screen
        // the text appears.
        AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).contains(shown));
    }

    @Test
    public void anArticleShowsItsStoredTextThenTheServersDescriptionLinkAndImage() throws Exception {
        Activity list = list(SectionActivity.ARTICLE);
        Activity activity = tap(list, "Science fair");
        // The list shows each row as heading, line break, date, in the order the server sends
        // them.
        assertEquals("[Science fair\n2026-12-01, Library hours\n2026-12-03]",
                AppRunner.texts(list.findViewById(R.id.section_list)).toString());
        // Heading and date are checked at once, before any wait; the description shows only after
        // the server replies, hence waitForText.
        assertEquals("Science fair", text(activity, R.id.tvHeadingDesc));
        assertEquals("2026-12-01", text(activity, R.id.tvDateDesc));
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
        Activity activity = tap(list(SectionActivity.THOUGHT), "Beginnings");
        waitForText(activity, "Well begun is half done.");
        // A thought has no link, so its link view is GONE rather than empty.
        assertEquals(View.GONE, activity.findViewById(R.id.tvLink).getVisibility());
    }

    /** Opens the article details screen for whatever the prefs hold, as the list's tap does. */
    private static Activity articleDetails() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SectionActivity.class, new Intent(app, SectionActivity.class)
                .putExtra("section", SectionActivity.ARTICLE).putExtra("details", true)).setup().get();
    }

    @Test
    public void withNothingChosenTheServersRefusalShowsAndAnEmptyAnswerShowsNoLink() throws Exception {
        Activity activity = articleDetails();
        // With nothing chosen the request asks for id 0, and the server's refusal message is what
        // appears on screen. The description view keeps its default text Description.
        waitForText(activity, "No article with id 0");
        assertEquals("Description", text(activity, R.id.tvDescriptionDesc));

        // Inside answerEveryCall the calls get a 200 reply with an empty parameters array. The
        // screen must then hide its loading view and show no link rather than fail.
        AppRunner.answerEveryCall(200, "{\"success\":true,\"message\":\"article 0\",\"parameters\":[]}", () -> {
            Activity empty = articleDetails();
            AppRunner.waitFor(() -> empty.findViewById(R.id.loading).getVisibility() == View.GONE);
            assertEquals(View.GONE, empty.findViewById(R.id.tvLink).getVisibility());
            return null;
        });
    }

    @Test
    public void offlineTheCachedArticleShows() throws Exception {
        Activity list = list(SectionActivity.ARTICLE);
        // The first visit, made online, loads the description that the later visit must find in
        // the cache.
        waitForText(tap(list, "Library hours"), "The library now stays open until six on weekdays.");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline. The second tap must then show the
        // cached description and hide the link.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity offline = tap(list, "Library hours");
        assertEquals("The library now stays open until six on weekdays.", text(offline, R.id.tvDescriptionDesc));
        assertEquals(View.GONE, offline.findViewById(R.id.tvLink).getVisibility());
    }

    @Test
    public void whenTheServerCantBeReachedTheCachedThoughtShows() throws Exception {
        Activity list = list(SectionActivity.THOUGHT);
        waitForText(tap(list, "On learning"), "Learning never exhausts the mind.");
        // Stopping the server makes the request fail outright instead of being seen as offline, so
        // the screen shows its contact error next to the cached text.
        AppRunner.stopServer();
        try {
            Activity failed = tap(list, "On learning");
            waitForText(failed, "Could't Contact the Sever");
            assertEquals("Learning never exhausts the mind.", text(failed, R.id.tvDescriptionDesc));
        } finally {
            // Restarts the server in finally, so a failed assertion does not leave it stopped.
            AppRunner.startServer();
        }
    }

    @Test
    public void speakReadsTheDescriptionAloudAndStopOrItsEndHidesTheStopButton() throws Exception {
        Activity activity = tap(list(SectionActivity.THOUGHT), "On learning");
        waitForText(activity, "Learning never exhausts the mind.");
        // The speak item must pass the shown description to TextToSpeech and show the stop button;
        // the shadow's last spoken text and the button's visibility check both.
        shadowOf(activity).clickMenuItem(R.id.menu_speak);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Learning never exhausts the mind.", shadowOf(tts).getLastSpokenText());
        View stop = activity.findViewById(R.id.btStopSpeaking);
        assertEquals(View.VISIBLE, stop.getVisibility());

        stop.performClick();
        assertEquals(View.GONE, stop.getVisibility());
        assertTrue(shadowOf(tts).isStopped());

        // Speaking again and then reporting the utterance done through the progress listener must
        // hide the stop button. waitFor allows for that change coming later than the callback.
        shadowOf(activity).clickMenuItem(R.id.menu_speak);
        shadowOf(tts).getUtteranceProgressListener().onDone("SPEAK COMPLETE");
        AppRunner.waitFor(() -> stop.getVisibility() == View.GONE);
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The fragment is removed with commitNow before onDone is sent again, so the test fails if
        // that late callback throws once the fragment is gone.
        fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
        shadowOf(tts).getUtteranceProgressListener().onDone("SPEAK COMPLETE");
    }
}
