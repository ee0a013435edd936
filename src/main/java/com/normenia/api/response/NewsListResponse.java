/*
 * Reply of both Articles.php and TodayThoughts.php, which share one shape: a success flag and a
 * list of items, filled by Gson by field name.
 */
package com.normenia.api.response;

import java.util.List;

public class NewsListResponse {
    private boolean success;
    /**
     * parameters is null when the key is absent.
     */
    private List<Parameter> parameters;

    public boolean isSuccess() {
        return success;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * One article or thought of the list: its id, heading, short description and date.
     */
    public static class Parameter {
        private String id;
        private String heading;
        private String description;
        private String date;

        public String getId() {
            return id;
        }

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }
    }
}
