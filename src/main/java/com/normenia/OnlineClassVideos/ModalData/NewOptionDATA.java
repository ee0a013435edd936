package com.normenia.OnlineClassVideos.ModalData;

/**
 * One answer option typed for a new class task.
 */
public class NewOptionDATA {
    private String option;

    public NewOptionDATA(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
