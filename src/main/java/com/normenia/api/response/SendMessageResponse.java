/*
 * Reply of SendMessage.php; besides success and message, it carries the chat_id of the
 * conversation that the message went into.
 */
package com.normenia.api.response;

public class SendMessageResponse {
    private boolean success;
    private String message;
    private ParametersBean parameters;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public static class ParametersBean {
        /**
         * chat_id is an int here and decodes as 0 when it is missing.
         */
        private int chat_id;

        public int getChat_id() {
            return chat_id;
        }
    }
}
