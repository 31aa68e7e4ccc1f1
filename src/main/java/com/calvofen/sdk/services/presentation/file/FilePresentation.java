/*
 * Describes one file presentation: a key and url fixed at construction, plus a mutable current
 * page, page count, state, conference id and user id.
 */
package com.calvofen.sdk.services.presentation.file;

import com.calvofen.sdk.services.presentation.PresentationState;

public class FilePresentation {
    public final String key;
    public final String url;
    public int page;
    public int nbPage;
    public PresentationState state;

    public String conferenceId;
    public String userId;

    /**
     * Private constructor that fills the final fields with empty strings.
     */
    private FilePresentation() {
        key = "";
        url = "";
        page = 0;
    }

    public FilePresentation(String key, String url) {
        this.key = key;
        this.url = url;
        this.page = 0;
    }

    /**
     * The copy keeps key, url, state, conferenceId and userId, but page and nbPage start at 0
     * instead of the source's values.
     */
    public FilePresentation clone() {
        FilePresentation presentation = new FilePresentation(key, url);
        presentation.state = state;
        presentation.conferenceId = conferenceId;
        presentation.userId = userId;
        return presentation;
    }
}
