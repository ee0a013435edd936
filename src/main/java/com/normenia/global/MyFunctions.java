/*
 * Static helpers used across the screens. Preferences all live in one private file. getApi builds
 * the Retrofit client once, from base_url, and posts its callbacks to the main thread. The cache
 * readers use AppController's Volley queue and the same base_url, so they find what
 * CustomJsonObjRequest stored. The remaining helpers encode files as base64, reformat the server's
 * dates, check the network and show toasts, Crouton alerts and Yes/No dialogs.
 */
package com.normenia.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.Cache;
import com.garladex.futuristicschools.R;
import com.normenia.api.ApiInterface;
import com.normenia.interfaces.YesNoAlert;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helpers shared by the screens: preferences, hashing, the server API, files, dates, the network
 * state, the Volley cache and small messages.
 */
public class MyFunctions {

    /**
     * The string and int overloads share this one file and its keys, so a key must be read with
     * the type it was written with; reading it with the other type throws ClassCastException.
     */
    private static final String PREFS = "school_prefs";
    /**
     * The pattern the server's dates arrive in; convertDate parses with it.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    public static String getSharedPrefs(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getSharedPrefs(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setSharedPrefs(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setSharedPrefs(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String md5(String text) {
        try {
            // Signum 1 keeps the number non-negative, and %032x pads it back to 32 hex digits,
            // because BigInteger drops leading zero bytes of the digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * api is built once by getApi and shared, so base_url is read only on that first call.
     */
    private static ApiInterface api;

    /**
     * The school server's API at base_url, made once for the app. Its callbacks run on the main
     * thread, since the screens update their views from them.
     */
    public static synchronized ApiInterface getApi(Context context) {
        // getApi is synchronized, so two threads can't both build the client.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback is posted to the main looper, so onResponse and
                            // onFailure can touch views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return api;
    }

    /**
     * The file's bytes as one line of base64.
     */
    public static String getStringFile(File file) throws IOException {
        // The array is sized from the file's length; readFully fills it or throws EOFException if
        // fewer bytes arrive.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        // NO_WRAP keeps the whole encoding on one line with no newlines.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The server's date as the chat list shows it, e.g. "18 Dec 2026".
     */
    public static String dateFormatConverter(String serverDate) {
        return convertDate(serverDate, "dd MMM yyyy");
    }

    /**
     * The server's date as a message's time, e.g. "18 Dec, 09:05 AM".
     */
    public static String MessagedateFormatterConvert(String serverDate) {
        return convertDate(serverDate, "dd MMM, hh:mm a");
    }

    /**
     * Parses serverDate with SERVER_DATE and formats it with the given pattern in English, so a
     * time of 21:05:00 becomes 09:05 PM under hh:mm a. Text that doesn't parse is returned as
     * given.
     */
    private static String convertDate(String serverDate, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void croutonAlert(Activity activity, String message) {
        // The alert is attached to the given activity's window.
        Crouton.makeText(activity, message, Style.ALERT).show();
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes to standard output.
     */
    public static void sop(String text) {
        System.out.println(text);
    }

    /**
     * The text Volley keeps for base_url + path, or null when nothing is cached for it.
     */
    public static String chechVolleyCacheByUrl(Context context, String path) {
        // The cache is looked up by the full URL, which is the key Volley uses for GET responses;
        // an entry is returned even when it has expired.
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache()
                .get(context.getString(R.string.base_url) + path);
        // The bytes are decoded as UTF-8 whatever charset the response declared.
        return entry == null ? null : new String(entry.data, StandardCharsets.UTF_8);
    }

    /**
     * The cached text for base_url + path as JSON; null when it isn't JSON, and a
     * NullPointerException when nothing is cached.
     */
    public static JSONObject getVolleyCacheEntryByUrl(Context context, String path) {
        try {
            return new JSONObject(chechVolleyCacheByUrl(context, path));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void changeActionBarColor(Activity activity) {
        // Sets the background of the framework action bar from getActionBar, not the support one,
        // to the app's primary colour.
        activity.getActionBar().setBackgroundDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Shows the dialog at once; each button passes the dialog and the button id to the matching
     * YesNoAlert method, and AlertDialog closes after either button.
     */
    public static void getConfirmDialog(Context context, String title, String message, final YesNoAlert alert) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alert.PositiveMethod(dialog, id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alert.NegativeMethod(dialog, id);
                    }
                })
                .show();
    }
}
