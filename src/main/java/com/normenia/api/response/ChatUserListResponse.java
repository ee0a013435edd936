/*
 * Gson fills this from the JSON of ChatUserList.php by field name: a success flag and the list of
 * conversations.
 */
package com.normenia.api.response;

import java.util.List;

public class ChatUserListResponse {
    /**
     * success is false when the key is missing from the JSON.
     */
    private boolean success;
    /**
     * parameters is null when the JSON has no parameters key.
     */
    private List<ParametersBean> parameters;

    public boolean isSuccess() {
        return success;
    }

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    /**
     * One conversation of the signed-in user (from_login_id) with another user (to_login_id).
     */
    public static class ParametersBean {
        private String from_login_id;
        private String to_login_id;
        private String to_user_name;
        private String image_url;
        private String last_message;
        /**
         * unseen_count and the sent date are kept as the text the server sent; nothing here parses
         * them as numbers or dates.
         */
        private String unseen_count;
        private String last_message_sent_date;

        public String getFrom_login_id() {
            return from_login_id;
        }

        public String getTo_login_id() {
            return to_login_id;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getLast_message() {
            return last_message;
        }

        public String getUnseen_count() {
            return unseen_count;
        }

        public String getLast_message_sent_date() {
            return last_message_sent_date;
        }
    }
}
