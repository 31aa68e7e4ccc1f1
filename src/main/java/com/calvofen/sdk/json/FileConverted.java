/*
 * Jackson-bound event reporting the outcome of a file conversion together with the resulting File
 * list.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.File;

import java.util.List;

@JsonTypeName("FileConvertedEvent")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileConverted extends Event {

    public static String CONVERSION_SUCCEEDED = "CONVERSION_SUCCEDED";

    private String errorMessage;
    private List<File> files;

    /**
     * Success is signalled through errorMessage itself: true only when it equals
     * CONVERSION_SUCCEEDED exactly, so a null or any other message counts as failure.
     */
    public boolean isSuccess() {
        return CONVERSION_SUCCEEDED.equals(errorMessage);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<File> getFiles() {
        return files;
    }

    @Override
    public String getType() {
        return EventNames.FILE_CONVERTED;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
