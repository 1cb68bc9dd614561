/*
 * Wraps Glide in a process-wide singleton bound to the Application context. create must run once
 * before instance or getInstance, which throw a RuntimeException until then. Each display method
 * does nothing when its source is empty or its target is null. Otherwise it starts an asynchronous
 * Glide load into the view, some with a circle crop, blur or rounded-corner transformation and a
 * 1000 ms cross-fade. Two helpers clear Glide's disk cache and report its size as text.
 */
package com.velnenia.app.imageLoad;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import cn.yohoutils.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velnenia.app.utils.GetFileSizeUitl;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class The6ImageLoader {

    private static The6ImageLoader instance;
    private final Application mContext;
    /**
     * Synchronized so concurrent first calls build one instance; later calls, even with another
     * Application, keep the first.
     */
    public static synchronized void create(Application context) {
        if (instance == null) {
            instance = new The6ImageLoader(context);
        }
    }

    /**
     * @return instance of ImageLoader
     */
    public static The6ImageLoader instance() {
        if (instance == null) {
            throw new RuntimeException("ImageLoader not created");
        }

        return instance;
    }

    /**
     * Same check and result as instance().
     */
    public static The6ImageLoader getInstance() {
        if (instance == null) {
            throw new RuntimeException("ImageLoader not created");
        }
        return instance;
    }
    /**
     * Private so create is the only way to build the loader.
     */
    private The6ImageLoader(Application context) {
        mContext=context;
    }

    public void displayImage(ImageView vImage, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            Glide.with(mContext).load(imgUrl).into(vImage);
        }
    }
    /**
     * A resID of 0 means no resource and is skipped.
     */
    public void displayImage(ImageView vImage, int resID) {
        if (resID != 0 && vImage != null) {
            Glide.with(mContext).load(resID).into(vImage);
        }
    }
    /**
     * Same load as the (ImageView, String) overload, with the arguments swapped.
     */
    public void displayImage(String imgUrl, ImageView vImage) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            Glide.with(mContext).load(imgUrl).into(vImage);
        }
    }

    public void displayImage(GlideDrawableImageViewTarget bitmapImageViewTarget, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && bitmapImageViewTarget != null) {
            Glide.with(mContext).load(imgUrl).into(bitmapImageViewTarget);
        }
    }

    /**
     * The string is a filesystem path, not a URL, so it is wrapped in a File before loading.
     */
    public void displayLocalImage(ImageView vImage, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            Glide.with(mContext).load(new File(imgUrl)).into(vImage);
        }
    }

    public void displayCircleImage(ImageView vImage, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            Glide
                    .with(mContext).load(imgUrl).bitmapTransform(new CropCircleTransformation(mContext))
                    .crossFade(1000).into(vImage);
        }
    }
    /**
     * Only the view is checked; resID is passed to Glide as given.
     */
    public void displayCircleImage(ImageView vImage, int resID) {
        if ( vImage != null) {
            Glide.with(mContext).load(resID).bitmapTransform(new CropCircleTransformation(mContext)).crossFade(1000)
                    .into(vImage);
        }
    }
    public void displayCircleImage(String imgUrl, ImageView vImage) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            Glide.with(mContext).load(imgUrl).bitmapTransform(new CropCircleTransformation(mContext)).crossFade(1000)
                    .into(vImage);
        }
    }

    public void displayBlurImage(ImageView vImage, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            // 25 is the blur radius passed to BlurTransformation.
            Glide.with(mContext).load(imgUrl).bitmapTransform(new BlurTransformation(mContext, 25)).crossFade(1000)
                    .into(vImage);
        }
    }

    public void displayRoundedImage(ImageView vImage, String imgUrl) {
        if (!StringUtil.isEmpty(imgUrl) && vImage != null) {
            // Corner radius 16 and margin 0, applied to all four corners.
            Glide.with(mContext).load(imgUrl).bitmapTransform( new RoundedCornersTransformation(mContext,16, 0, RoundedCornersTransformation.CornerType.ALL)).crossFade(1000).into(vImage);
        }
    }
    /**
     * Glide requires disk-cache clearing off the main thread, so call this from a background
     * thread.
     */
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public String getCacheSize(Context context) {
        try {
            // Measures Glide's photo cache directory and formats the size; any exception returns
            // an empty string instead.
            return GetFileSizeUitl.FormetFileSize(GetFileSizeUitl.getFileSize(Glide.getPhotoCacheDir(context)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
