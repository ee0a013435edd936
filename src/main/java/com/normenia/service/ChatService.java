/*
 * Polls the chat list for one user pair every five seconds while the service runs, and broadcasts
 * a "chat" intent whenever the server reports success. onStartCommand reads the two ids from the
 * intent and schedules a Runnable on the main-thread Handler that calls getAllMessages and then
 * re-posts itself. The polling only stops in onDestroy.
 */
package com.normenia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.normenia.api.request.UserChatlistRequest;
import com.normenia.api.response.UserChatlistResponse;
import com.normenia.global.MyFunctions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatService extends Service {

    private int startId = 0;
    String to_login_id, UserID;
    /**
     * Created on the service's thread, so each poll and its re-posting run on the main looper.
     */
    private final Handler handler = new Handler();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null) {
            UserID = intent.getStringExtra("UserID");
            to_login_id = intent.getStringExtra("to_login_id");
            Log.d("onStartCommand", UserID);
            // The same Runnable re-posts itself after each call, giving a fixed 5000 ms gap
            // between requests.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAllMessages("", UserID, to_login_id);
                    handler.postDelayed(this, 5000);  //for interval...
                }
            }, 5000);   //for initial delay..
        }
        // The Service default result asks the system to restart the service after it is killed,
        // and the restart can pass a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // ends the polling that onStartCommand started
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The request is sent asynchronously, so this returns at once and the callback runs later.
     */
    public void getAllMessages(String chat_id, String UserID, String to_login_id) {
        // The token is the MD5 of a fixed prefix joined to the user id.
        String auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + UserID);
        UserChatlistRequest request = new UserChatlistRequest(auth_token, UserID, to_login_id, chat_id);
        Call<UserChatlistResponse> call = MyFunctions.getApi(getApplicationContext()).getChatList(request);
        call.enqueue(new Callback<UserChatlistResponse>() {
            @Override
            public void onResponse(Call<UserChatlistResponse> call, Response<UserChatlistResponse> response) {
                UserChatlistResponse userChatlistResponse = response.body();
                // Only a non-null body flagged as successful triggers the broadcast. Failed calls
                // and unsuccessful replies do nothing, so the next poll is the only retry.
                if (userChatlistResponse != null && userChatlistResponse.isSuccess()) {
                    // The broadcast carries no data, so receivers must reload the messages
                    // themselves.
                    sendBroadcast(new Intent("chat"));
                }
            }

            @Override
            public void onFailure(Call<UserChatlistResponse> call, Throwable t) {

            }
        });
    }
}
