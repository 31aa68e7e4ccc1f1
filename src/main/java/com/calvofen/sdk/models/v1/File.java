/*
 * Holds a file's id, meeting id, owner, size, type, URLs and timestamp plus data about images
 * converted from it, read from JSON where filename, fileSize, fileThumbnailUrl, fileType and
 * fileUrl map onto shorter field names. The two image URL lists are copied on the way out and
 * refilled in place on the way in, so these accessors never hand the stored lists to callers.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class File {
    private boolean converted;

    private String fileId;

    private String meetingId;

    @JsonProperty("filename")
    private String name;

    /**
     * Count of converted images, kept separately from the URL lists and not checked against their
     * sizes.
     */
    private int nbImageConverted;

    private String owner;

    @JsonProperty("fileSize")
    private long size;

    @JsonProperty("fileThumbnailUrl")
    private String thumbnailUrl;

    private long timestamp;

    @JsonProperty("fileType")
    private String type;

    @JsonProperty("fileUrl")
    private String url;

    private List<String> convertedImageUrls;

    private List<String> convertedImageThumbnailUrls;

    public boolean isConverted() {
        return converted;
    }

    public boolean isObjectValid() {
        return true;
    }

    public String getFileId() {
        return fileId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    /**
     * Never returns null: a missing name reads as an empty string, which toString relies on too.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public int getNbImageConverted() {
        return nbImageConverted;
    }

    public String getOwner() {
        return owner;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns a new list on each call, empty when none were set, so changing it leaves this File
     * unchanged.
     */
    public List<String> getConvertedImageUrls() {
        List<String> copy = new ArrayList<>();
        if (convertedImageUrls != null) {
            copy.addAll(convertedImageUrls);
        }
        return copy;
    }

    /**
     * Reuses the stored list, clearing it or creating it first; a null argument throws from addAll
     * only after that step, so the old URLs are already gone.
     */
    public void setConvertedImageUrls(List<String> urls) {
        if (convertedImageUrls == null) {
            convertedImageUrls = new ArrayList<>();
        } else {
            convertedImageUrls.clear();
        }
        convertedImageUrls.addAll(urls);
    }

    /**
     * Same copying as getConvertedImageUrls.
     */
    public List<String> getConvertedImageThumbnailUrls() {
        List<String> copy = new ArrayList<>();
        if (convertedImageThumbnailUrls != null) {
            copy.addAll(convertedImageThumbnailUrls);
        }
        return copy;
    }

    /**
     * Same clear-then-fill behaviour, and the same null case, as setConvertedImageUrls.
     */
    public void setConvertedImageThumbnailUrls(List<String> urls) {
        if (convertedImageThumbnailUrls == null) {
            convertedImageThumbnailUrls = new ArrayList<>();
        } else {
            convertedImageThumbnailUrls.clear();
        }
        convertedImageThumbnailUrls.addAll(urls);
    }

    public void setConverted(boolean converted) {
        this.converted = converted;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNbImageConverted(int nbImageConverted) {
        this.nbImageConverted = nbImageConverted;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the name via getName, so a missing name shows as empty while a missing id shows
        // as null.
        return "File := " + getName() + " " + getFileId();
    }
}
