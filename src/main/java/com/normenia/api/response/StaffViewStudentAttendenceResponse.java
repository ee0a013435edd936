/*
 * Reply of StaffViewStudentAttendence.php: a success flag and one entry per student with first
 * name and attendance code.
 */
package com.normenia.api.response;

import java.util.List;

public class StaffViewStudentAttendenceResponse {
    private boolean success;
    private List<Parameter> parameters;

    public boolean isSuccess() {
        return success;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * One student's attendance: isPresent 0 absent, 1 present, any other value on leave.
     */
    public static class Parameter {
        private String firstName;
        /**
         * A missing isPresent value decodes as 0.
         */
        private int isPresent;

        public String getFirstName() {
            return firstName;
        }

        public int getIsPresent() {
            return isPresent;
        }
    }
}
