package com.velnenia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.module.ColorInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.ui.UserPageActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: coloured text, nicknames with titles, time text and local image files.
 */
public class VelneniaPublicFunction {

    /** Longest side, in pixels, of an image compressed for upload. */
    private static final int MAX_PHOTO_SIDE = 1280;

    /**
     * Sets text on the view with [start,end) in the given colour.
     */
    public static void setTextViewMultiColor(TextView view, String text, int start, int end, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
    }

    /**
     * Sets text on the view with two coloured ranges, [start1,end1) and [start2,end2).
     */
    public static void setTextViewMultiColor(TextView view, String text, int start1, int end1, int color1,
                                             int start2, int end2, int color2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(color1), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(color2), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
    }

    /**
     * Shows the nickname, or "nickname ·title" with "·title" in the user's title colour.
     */
    public static void showNickname(TextView view, User user) {
        String nickname = user.getNickname();
        String title = user.getTitle();
        if (title == null || title.length() == 0) {
            view.setText(nickname);
        } else {
            String showStr = nickname + " ·" + title;
            setTextViewMultiColor(view, showStr, nickname.length() + 1, showStr.length(), user.getTitleColor());
        }
    }

    /**
     * Colours each ColorInfo range and makes it a link to that user's page. The caller sets
     * LinkMovementMethod on the TextView.
     */
    public static SpannableStringBuilder getMultiColor(final Context context, String text, List<ColorInfo> colorList) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (final ColorInfo info : colorList) {
            final String nickname = text.substring(info.start, info.end);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    User user = new User();
                    user.setId(info.uid);
                    user.setNickname(nickname);
                    intent.putExtra("info", user);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(info.color);
                    ds.setUnderlineText(false);
                }
            }, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Colours [start,end); when fontSize is above 0 the range also gets that size in dp.
     */
    public static SpannableStringBuilder getMultiColor(String text, int start, int end, int color, int fontSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (fontSize > 0) {
            ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Relative publish time: "刚刚", "x分钟前", "x小时前", "x天前" within a week, else "yyyy-MM-dd".
     */
    public static String getPublishTimeByMillis(long ms) {
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 3600 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 3600 * 1000L) {
            return diff / (3600 * 1000L) + "小时前";
        } else if (diff < 7 * 24 * 3600 * 1000L) {
            return diff / (24 * 3600 * 1000L) + "天前";
        }
        return getTimeByMillis("yyyy-MM-dd", ms);
    }

    /**
     * Formats ms with the pattern; -1 means now.
     */
    public static String getTimeByMillis(String format, long ms) {
        Date date = ms == -1 ? new Date() : new Date(ms);
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Parses the date text with the pattern; 0 when it cannot be parsed.
     */
    public static long getMillisByStringTime(String format, String date) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Countdown text "HH:mm:ss" for the remaining milliseconds.
     */
    public static String getLastTimeByMillis(long ms) {
        long sec = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /**
     * Decodes the image scaled down so its longer side is at most MAX_PHOTO_SIDE, saves it as
     * JPEG under ConfigManager.IMG_PATH with a new name, and returns that path ("" on failure).
     */
    public static String zoomPhoto2Local(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_PHOTO_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        String file = ConfigManager.IMG_PATH + "Upload_" + UUID.randomUUID() + ".jpg";
        boolean saved = compress(bitmap, file, 80);
        bitmap.recycle();
        return saved ? file : "";
    }

    /**
     * Saves the bitmap as JPEG to the given file.
     */
    public static void saveBitmapToLocal(Bitmap bitmap, String file) {
        compress(bitmap, file, 100);
    }

    private static boolean compress(Bitmap bitmap, String file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
