/*
 * Shows one thought's details: once the activity is created it fills the heading, date and
 * description from shared preferences, then replaces the description with one fetched from
 * TodayThoughtDetails.php when the network is up, or read from the Volley cache when it is down or
 * the request fails. A TextToSpeech engine is created in initialize and reports readiness to
 * onInit; the speak menu item reads the description aloud and the stop button cancels it.
 * isSpeaking and the stop button's visibility are kept in step by the menu handler, the stop click
 * and the completion listener. onCreateView must bind the views before onActivityCreated uses
 * them, and onDestroy releases the engine.
 */
package com.normenia.todaysthoughts;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.normenia.global.AppController;
import com.normenia.global.CustomJsonObjRequest;
import com.normenia.global.MyFunctions;
import com.garladex.futuristicschools.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnInitListener so the engine's startup result arrives in onInit, and OnClickListener
 * so one onClick handles both the stop button and the link view.
 */
public class ThoughtsDetailsFragment extends Fragment implements TextToSpeech.OnInitListener, View.OnClickListener {

    /**
     * Read from preferences in initialize; it forms the todaysId query value for both the server
     * request and the cache lookup, so both address the same path.
     */
    String newsId;
    String desc, title, date;

    @BindView(R.id.tvHeadingDesc) TextView tvHeadingDesc;
    @BindView(R.id.tvDateDesc) TextView tvDateDesc;
    @BindView(R.id.tvDescriptionDesc) TextView tvDescriptionDesc;
    @BindView(R.id.tvLinkDesc) TextView tvLinkDesc;
    @BindView(R.id.tvLink) TextView tvLink;
    @BindView(R.id.btStopSpeaking) ImageView btStopSpeaking;
    @BindView(R.id.loading) ProgressBar loading;

    /**
     * Created in initialize and replaced if initialize runs again; stopped and shut down in
     * onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Holds the last description parsed by setDataToTextView; it starts empty.
     */
    String server_desc = "";
    /**
     * Prevents the speak menu item from restarting speech while an utterance is playing; it is
     * cleared by the stop click and by utterance completion.
     */
    boolean isSpeaking = false;


    public ThoughtsDetailsFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tts is only assigned in initialize, so it stays null if the fragment is destroyed before
        // onActivityCreated runs.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked and the speak item does not
        // appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.news_details, container, false);
        // Fills the @BindView fields through the generated binding; every later method touches
        // these views, so it has to run before initialize.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize creates tts, so it must come before the listener is attached to it.
        initialize();

        // Completion is reported only for utterances given an utterance id, which speakOut sets.
        // The callback comes off the UI thread, hence posting through the view before touching views;
        // getActivity() is null once the fragment has been detached.
        tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                btStopSpeaking.post(new Runnable() {
                    @Override
                    public void run() {
                        btStopSpeaking.setVisibility(View.GONE);
                        isSpeaking = false;
                    }
                });
            }
        });
        // Only the stop button is registered here, so the tvLink case in onClick fires only if a
        // listener is set on that view elsewhere.
        btStopSpeaking.setOnClickListener(this);

        // Offline, the cache is read directly; online, a failed request still falls back to the
        // cache in onErrorResponse.
        if (MyFunctions.isNetworkAvailable(getActivity())) {
            loadDescriptionFromServer();
        } else {
            loadDescriptionFromCache();
        }
    }

    private void initialize() {
        // Releases the previous engine when onActivityCreated runs again, so two engines are never
        // held at once.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(getActivity(), this);
        // Falls back to "0" when no selection is stored, giving the query todaysId=0.
        newsId = MyFunctions.getSharedPrefs(getActivity(), "selectedNewsId", "0");
        tvHeadingDesc.setText(MyFunctions.getSharedPrefs(getActivity(), "selectedHeading", "Heading"));
        tvDescriptionDesc.setText(MyFunctions.getSharedPrefs(getActivity(), "selectedDescription", "Description"));
        // The date default is the current Date's toString form.
        tvDateDesc.setText(MyFunctions.getSharedPrefs(getActivity(), "selectedDate", "" + new Date()));

        Typeface ProximaFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova_Light.otf");
        tvHeadingDesc.setTypeface(ProximaFont);
        tvDateDesc.setTypeface(ProximaFont);
        tvDescriptionDesc.setTypeface(ProximaFont);
    }

    /**
     * Expects an object with success, message and parameters[].description. message is read before
     * success is tested, so a reply without message lands in the catch even when success is true.
     */
    private void setDataToTextView(JSONObject json) {
        boolean success = false;
        String msg = null;
        try {
            success = json.getBoolean("success");
            msg = json.getString("message");
            if (success) {
                JSONArray opParams = json.getJSONArray("parameters");
                // Each element overwrites server_desc, so with three entries only the third
                // description is shown; an empty array leaves server_desc unchanged, which on a
                // first load sets the description to "".
                for (int i = 0; i < opParams.length(); i++) {
                    JSONObject thought = opParams.getJSONObject(i);
                    server_desc = thought.getString("description");
                }
                tvDescriptionDesc.setText(server_desc);
            } else {
                // On success false, the server message is shown and the preference text stays in
                // place.
                MyFunctions.croutonAlert(getActivity(), msg);
            }
        } catch (JSONException e) {
            MyFunctions.croutonAlert(getActivity(), "Bad Response From Server");
            e.printStackTrace();
        }
    }

    private void loadDescriptionFromCache() {
        // The key is the path without base_url; when the check returns null nothing happens and
        // the preference text stays.
        if (MyFunctions.chechVolleyCacheByUrl(getActivity(), "TodayThoughtDetails.php?todaysId=" + newsId) != null) {
            try {
                setDataToTextView(MyFunctions.getVolleyCacheEntryByUrl(getActivity(), "TodayThoughtDetails.php?todaysId=" + newsId));
            } catch (NullPointerException e) {
                MyFunctions.toastShort(getActivity(), "No Data in Cache");
            }
        }
    }

    private void loadDescriptionFromServer() {
        // The spinner is hidden again in both the success and error callbacks.
        loading.setVisibility(View.VISIBLE);
        CustomJsonObjRequest jsonObReq = new CustomJsonObjRequest(Request.Method.GET,
                getResources().getString(R.string.base_url) + "TodayThoughtDetails.php?todaysId=" + newsId, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        MyFunctions.sop(response.toString());
                        setDataToTextView(response);
                        loading.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("volley", "Error: " + error.getMessage());
                MyFunctions.croutonAlert(getActivity(), "Could't Contact the Sever");
                // Falling back here means a stale cached description can still replace the
                // preference text after a failed request.
                loadDescriptionFromCache();
                loading.setVisibility(View.GONE);
            }
        });
        // setShouldCache(true) stores the response for the offline path.
        jsonObReq.setShouldCache(true);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObReq);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.news_description, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_speak:
                // A second tap while speaking is ignored, so the utterance does not restart.
                if (!isSpeaking) {
                    isSpeaking = true;
                    btStopSpeaking.setVisibility(View.VISIBLE);
                    speakOut();
                }
                break;
        }
        // The super result is returned for every item, including menu_speak.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The annotation covers getMaxSpeechInputLength, which is called only behind the SDK check
     * below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void speakOut() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Speech plays on the alarm stream, so its loudness follows the alarm volume.
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        // Every utterance shares this one id, so the completion listener cannot tell them apart.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "SPEAK COMPLETE");
        String text = tvDescriptionDesc.getText().toString();
        // 4000 is the fallback on releases older than JELLY_BEAN_MR2, where the engine's maximum
        // cannot be queried.
        int limit = 4000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            limit = TextToSpeech.getMaxSpeechInputLength();
        }
        // With limit 4000, a 3999-character text is spoken whole, while a 4000 or 5000-character
        // text is cut to its first 3999 characters, since subSequence's end index is exclusive.
        if (text.length() < limit)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        else
            tts.speak(text.subSequence(0, limit - 1).toString(), TextToSpeech.QUEUE_FLUSH, params);

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // An unsupported language only raises an alert; speakOut still calls speak later.
                MyFunctions.croutonAlert(getActivity(), "This Language is not supported");
            }
        } else {
            MyFunctions.croutonAlert(getActivity(), "UnSupported Speech Function");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btStopSpeaking:
                // The button and the flag are reset here, before the engine is stopped, instead of
                // waiting for a completion callback.
                btStopSpeaking.setVisibility(View.GONE);
                isSpeaking = false;
                if (tts != null) {
                    tts.stop();
                }
                break;
            case R.id.tvLink:
             String url = tvLink.getText().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
        }
    }

}
