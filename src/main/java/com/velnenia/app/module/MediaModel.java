/*
 * Holds a video's title, cover image url and video url and carries them between screens as a
 * Parcelable. writeToParcel and the private Parcel constructor must use the same order, title,
 * imageUrl, videoUrl, because a Parcel is read back in the order it was written.
 */
package com.velnenia.app.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能注释:视频, passed to VideoPlayActivity as the Parcelable "video" extra.
 */
public class MediaModel implements Parcelable {

    private String title;
    private String imageUrl;
    private String videoUrl;

    /**
     * id and desc are accepted but not kept, since nothing reads them.
     */
    public MediaModel(int id, String title, String desc, String imageUrl, String videoUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * Reached only through CREATOR. A new field must be read here at the same place where
     * writeToParcel writes it.
     */
    private MediaModel(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
