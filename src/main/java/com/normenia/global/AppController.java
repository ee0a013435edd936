/*
 * Stores itself in a static field in onCreate, so that helpers such as MyFunctions can reach
 * app-wide objects, and initialises Dexter at start. The Volley queue and the image loader are
 * each created on their first request and then reused. getInstance returns null before onCreate
 * has run.
 */
package com.normenia.global;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.karumi.dexter.Dexter;

/**
 * The application: holds the one Volley request queue and image loader of the app.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Dexter.initialize(this);
    }

    /**
     * The method is synchronized only around the read; the field itself is set in onCreate.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use with the application context, so it does not hold an
        // activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Loads network images through the request queue, keeping decoded bitmaps in memory.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // sizeOf is not overridden, so this LruCache counts entries: it keeps at most 20
                // bitmaps and evicts the least recently used.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * The request goes through getRequestQueue, so the queue exists before the first add.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
