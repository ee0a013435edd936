/*
 * Holds the fields that Gson turns into the JSON body of SendMessage.php. The field names are the
 * JSON keys, so renaming a field changes the request.
 */
package com.normenia.api.request;

/**
 * Body of SendMessage.php. file and file_extension are comma-joined lists, one entry per file.
 */
public class SendMessageRequest {
    private String token;
    private String login_id;
    private String from_login_id;
    private String to_login_id;
    private String message;
    private String file;
    private String file_extension;
    private String is_stud_send;

    /**
     * All eight values are strings stored in the order given, so a caller must join several files
     * into one text itself.
     */
    public SendMessageRequest(String token, String login_id, String from_login_id, String to_login_id, String message,
                              String file, String file_extension, String is_stud_send) {
        this.token = token;
        this.login_id = login_id;
        this.from_login_id = from_login_id;
        this.to_login_id = to_login_id;
        this.message = message;
        this.file = file;
        this.file_extension = file_extension;
        this.is_stud_send = is_stud_send;
    }
}
