/*
 * A Volley JSON-object request that parses the reply itself so it can supply a cache entry when
 * the headers give none. Without that entry the response would not be stored, and
 * MyFunctions.chechVolleyCacheByUrl could not read it back later.
 */
package com.normenia.global;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A JSON-object request whose response is always kept in Volley's cache, even when the server's
 * headers forbid caching, so the screens can show it again offline.
 */
public class CustomJsonObjRequest extends JsonObjectRequest {

    public CustomJsonObjRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from Content-Type, or UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // parseCacheHeaders returns null when the headers forbid caching. The bare entry built
            // here has its expiry fields at 0, so Volley treats it as expired and fetches again,
            // yet Cache.get still returns its bytes.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (entry == null) {
                entry = new Cache.Entry();
                entry.data = response.data;
                entry.responseHeaders = response.headers;
            }
            return Response.success(new JSONObject(json), entry);
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
