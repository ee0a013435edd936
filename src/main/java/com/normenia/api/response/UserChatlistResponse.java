/*
 * Reply of UserChatlist.php: the messages of one conversation, filled by Gson by field name.
 */
package com.normenia.api.response;

import java.util.List;

public class UserChatlistResponse {
    private boolean success;
    private List<ParametersBean> parameters;

    public boolean isSuccess() {
        return success;
    }

    public List<ParametersBean> getParameters() {
        return parameters;
    }

    /**
     * One message; key is "1" when the signed-in user sent it.
     */
    public static class ParametersBean {
        private String key;
        private String message;
        private String attachment_url;
        /**
         * The date is the server's text; MyFunctions' date helpers parse yyyy-MM-dd HH:mm:ss and
         * return any other text unchanged.
         */
        private String message_sent_date;

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public String getMessage_sent_date() {
            return message_sent_date;
        }
    }
}
