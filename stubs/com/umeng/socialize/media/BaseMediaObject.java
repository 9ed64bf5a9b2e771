/*
 * Text fields start empty rather than null, and thumb stays null until set.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's shared content: a link with title, description and thumbnail.
 */
public abstract class BaseMediaObject {
    protected String url = "";
    protected String title = "";
    protected String description = "";
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
