/*
 * Shows one article's details and can read its description aloud. The heading, short description
 * and date come first from shared preferences. The full description, link and image then arrive
 * from the server, or from the Volley cache when offline or when the request fails. onCreateView
 * binds the views. onActivityCreated then creates the TextToSpeech engine through initialize() and
 * picks the data source. The menu's speak item, the stop button and the utterance-completion
 * callback all share the isSpeaking flag and the stop button's visibility.
 */
package com.normenia.events;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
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
 * Implements both listener interfaces so `this` can be handed to the TextToSpeech constructor
 * (onInit) and to the stop button and link view (onClick).
 */
public class ArticlesDetailsFragment extends Fragment implements
		TextToSpeech.OnInitListener, View.OnClickListener {

	@BindView(R.id.tvHeadingDesc)
	TextView tvHeadingDesc;
	@BindView(R.id.tvDateDesc)
	TextView tvDateDesc;
	@BindView(R.id.tvDescriptionDesc)
	TextView tvDescriptionDesc;
	@BindView(R.id.tvLinkDesc)
	TextView tvLinkDesc;
	@BindView(R.id.tvLink)
	TextView tvLink;
	@BindView(R.id.btStopSpeaking)
	ImageView btStopSpeaking;
	@BindView(R.id.ivImage)
	NetworkImageView ivImage;
	@BindView(R.id.loading)
	ProgressBar loading;

	/**
	 * Read from preferences in initialize() and appended to the same relative path for both the
	 * server URL and the cache lookup, so the two stay keyed alike.
	 */
	String newsId;
	String title, desc, date;
	/**
	 * server_desc, link and the image URL are only filled by setDataToTextView; link stays null
	 * until a successful response has been parsed.
	 */
	String server_desc = "";
	String link;
	private TextToSpeech tts;

	/**
	 * Set by the speak menu item and cleared by the stop button and the completion callback, so a
	 * second speak request is ignored while one is running.
	 */
	boolean isSpeaking = false;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/**
	 * The null check covers a fragment destroyed before onActivityCreated, because tts is only
	 * created in initialize(); stop() halts speech and shutdown() releases the engine.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this the fragment's onCreateOptionsMenu is never called and the speak item does
		// not appear.
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.news_details, container,
				false);
		// Fills every @BindView field from rootView; onActivityCreated and initialize() depend on
		// these views being set.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before the listener below is attached, since it is where tts is created.
		initialize();

		ivImage.setDefaultImageResId(R.drawable.icon);
		tvLink.setOnClickListener(this);
		// OR-ing the underline flag into the current flags keeps the ones already set.
		tvLink.setPaintFlags(tvLink.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// hide the stop button once speaking has finished
		tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted(final String uttId) {
				// TextToSpeech reports completion on a background thread, so the view and flag
				// changes are posted to the UI thread through the view; getActivity() is null once the
				// fragment has been detached.
				btStopSpeaking.post(new Runnable() {
					@Override
					public void run() {

						btStopSpeaking.setVisibility(View.GONE);
						isSpeaking = false;
					}
				});
			}
		});
		btStopSpeaking.setOnClickListener(this);
		if (MyFunctions.isNetworkAvailable(getActivity())) {
			loadDescriptionFromServer();
		} else {
			loadDescriptionFromCache();
		}
	}

	private void initialize() {
		if (tts != null) {
			tts.shutdown();
		}
		tts = new TextToSpeech(getActivity(), this);
		// Falls back to "0" when no article id was stored.
		newsId = MyFunctions.getSharedPrefs(getActivity(), "selectedNewsId",
				"0");
		tvHeadingDesc.setText(MyFunctions.getSharedPrefs(getActivity(),
				"selectedHeading", "Heading"));
		tvDescriptionDesc.setText(MyFunctions.getSharedPrefs(getActivity(),
				"selectedDescription", "Description"));
		// If no date was stored, the current time's Date.toString() text is shown instead.
		tvDateDesc.setText(MyFunctions.getSharedPrefs(getActivity(),
				"selectedDate", new Date() + ""));
		Typeface ProximaFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/ProximaNova_Light.otf");
		tvHeadingDesc.setTypeface(ProximaFont);
		tvDateDesc.setTypeface(ProximaFont);
		tvDescriptionDesc.setTypeface(ProximaFont);
	}

	/**
	 * Expects an object with "success", "message" and a "parameters" array. Every array entry
	 * overwrites server_desc, link and image, so the last entry wins. An empty array leaves image
	 * as "" and keeps whatever server_desc and link held before.
	 */
	private void setDataToTextView(JSONObject response) {
		JSONArray opParams;
		String image = "";
		try {
			boolean success = response.getBoolean("success");
			String msg = response.getString("message");
			if (success) {
				opParams = response.getJSONArray("parameters");
				for (int i = 0; i < opParams.length(); i++) {
					JSONObject obj = opParams.getJSONObject(i);
					server_desc = obj.getString("article_description");
					link = obj.getString("article_link");
					image = obj.getString("img_url");
				}
				// The view is made visible whatever image holds; the default icon set in
				// onActivityCreated is its fallback.
				ivImage.setVisibility(View.VISIBLE);
				ivImage.setImageUrl(image, imageLoader);
				tvDescriptionDesc.setText(server_desc);
				// A link of "#", or none yet, means the article has none, and the link views are then
				// left as they are.
				if (link != null && !link.equals("#")) {
					tvLink.setText(link);
					tvLink.setVisibility(View.VISIBLE);
					tvLinkDesc.setVisibility(View.VISIBLE);
				}
			} else {
				MyFunctions.croutonAlert(getActivity(), msg);
			}
		} catch (JSONException e) {
			MyFunctions.croutonAlert(getActivity(), "Bad Response From Server");
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the same relative path the server request uses. The cached entry is parsed only
	 * when the first check returns non-null. A NullPointerException during that step is reported
	 * as an empty cache.
	 */
	private void loadDescriptionFromCache() {
		String appServerResponse = MyFunctions.chechVolleyCacheByUrl(
				getActivity(), "ArticleDescription.php?articleId=" + newsId);
		if (appServerResponse != null) {
			try {
				setDataToTextView(MyFunctions.getVolleyCacheEntryByUrl(getActivity(),
						"ArticleDescription.php?articleId=" + newsId));
			} catch (NullPointerException ex) {
				MyFunctions.toastShort(getActivity(), "No Data in Cache");
			}
		}
	}

	private void loadDescriptionFromServer() {
		// The spinner is hidden again in both the success and the error callback.
		loading.setVisibility(View.VISIBLE);
		CustomJsonObjRequest jsonObjReq = new CustomJsonObjRequest(
				Request.Method.GET,
				getResources().getString(R.string.base_url)
						+ "ArticleDescription.php?articleId=" + newsId, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						MyFunctions.sop(response.toString());
						// Volley delivers this callback on the main thread, so views can be
						// updated directly.
						setDataToTextView(response);
						loading.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("volley", "Error: " + error.getMessage());
						MyFunctions.croutonAlert(getActivity(),
								"Could't Contact the Sever");
						// After a failed request the cached copy, if any, is shown instead.
						loadDescriptionFromCache();
						loading.setVisibility(View.GONE);
					}
				}

		);
		// Keeping the response cached is what lets loadDescriptionFromCache show this article
		// later without a network.
		jsonObjReq.setShouldCache(true);

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
	}

	// For Speaking
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.news_description, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_speak:
			// Ignores the item while speech is already running, so the current utterance is not
			// restarted.
			if (!isSpeaking) {
				isSpeaking = true;
				btStopSpeaking.setVisibility(View.VISIBLE);
				speakOut();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void speakOut() {
		// 4000 is used as the limit on devices older than API 18, where getMaxSpeechInputLength()
		// is unavailable.
		int maxLength = 4000;
		HashMap<String, String> myHashAlarm = new HashMap<>();
		// Plays through the alarm stream, so the alarm volume applies. The utterance id is needed
		// for the completion listener to fire and hide the stop button.
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
				String.valueOf(AudioManager.STREAM_ALARM));
		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
				"SPEAK COMPLETE");

		String text = tvDescriptionDesc.getText().toString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			maxLength = TextToSpeech.getMaxSpeechInputLength();
		}
		// Text at or over the limit is cut to maxLength - 1 characters: with a limit of 4000, a
		// 5000-character description speaks its first 3999 characters. QUEUE_FLUSH drops anything
		// still queued.
		if (text.length() < maxLength) {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH,
					myHashAlarm);
		} else {
			tts.speak(
					text.subSequence(0, maxLength - 1).toString(),
					TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		}
	}

	@Override
	public void onInit(int status) {
		// Called once the engine started in initialize() is ready or has failed. A missing or
		// unsupported English voice only raises an alert.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.ENGLISH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				MyFunctions.croutonAlert(getActivity(), "This Language is not supported");
			}
		} else {
			MyFunctions.croutonAlert(getActivity(), "UnSupported Speech Function");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Stopping by hand clears the same state the completion callback would.
		case R.id.btStopSpeaking:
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

		default:
			break;
		} // ends Switch

	} // ends onClick
}
