package com.velnenia.app.module;

/**
 * 功能注释:待发布图片. thumb is the local file path; source, the remote url of an image already
 * uploaded, is never set, so it stays null.
 */
public class ImageInfo {

    private String thumb;
    private String source;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSource() {
        return source;
    }
}
