// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The SDK's bundled image loader; it hands every request on to Glide. */
public class ImageLoader {

    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
