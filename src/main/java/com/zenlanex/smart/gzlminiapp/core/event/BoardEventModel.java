package com.zenlanex.smart.gzlminiapp.core.event;

/** The more-settings board is to show this title. */
public class BoardEventModel {
    private final String title;

    public BoardEventModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
