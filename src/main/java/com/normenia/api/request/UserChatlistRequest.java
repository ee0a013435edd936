/*
 * Gson turns these four fields into the JSON body of UserChatlist.php, keyed by their field names.
 */
package com.normenia.api.request;

/**
 * Body of UserChatlist.php: the conversation between login_id and to_login_id.
 */
public class UserChatlistRequest {
    private String token;
    private String login_id;
    private String to_login_id;
    private String chat_id;

    public UserChatlistRequest(String token, String login_id, String to_login_id, String chat_id) {
        this.token = token;
        this.login_id = login_id;
        this.to_login_id = to_login_id;
        this.chat_id = chat_id;
    }
}
