/*
 * Reply shape shared by getClassTask, answerClassTask and addClassTask: a success flag, a message
 * that the screens toast, and for getClassTask the question with its options. Gson maps JSON keys
 * to the field names, including the lower-case nested class name.
 */
package com.normenia.api.response;

import java.util.List;

public class GetClassTaskResponse {
    private boolean success;
    private String message;
    /**
     * ClassTasksFragment reads parameters only after success is true.
     */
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
        private String question;
        /**
         * The JSON key options_params maps to a list of the nested class of the same name.
         */
        private List<options_params> options_params;

        public String getQuestion() {
            return question;
        }

        public List<options_params> getOptions_params() {
            return options_params;
        }
    }

    /**
     * One answer option; selected is true for the student's current answer.
     */
    public static class options_params {
        /**
         * mcq_id and assignment_id are the two ids that ClassTasksFragment.mcq_id sends back as
         * the answer.
         */
        private String mcq_id;
        private String assignment_id;
        private String option;
        private boolean selected;

        public String getMcq_id() {
            return mcq_id;
        }

        public String getAssignment_id() {
            return assignment_id;
        }

        public String getOption() {
            return option;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * selected is the only field with a setter, so a row's selected state can change on the
         * device without a new fetch.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
