/*
 * Builds a bottom-anchored share sheet and sends content to WeChat chat, WeChat Moments, Weibo,
 * QQ, Qzone or the clipboard. The short showShareDialog overloads read fields from a share JSON
 * object. When a plain key such as title is empty they fall back to the share_-prefixed key. They
 * then pass the fields to the full overload, which sets one click listener per target. Each share
 * target records its channel in mShareType and in TazuApplication.mHashMap under share_type, and
 * reports a share count through postShare. WeChat thumbnails pass through comp and then
 * compressImage, and QQ and Qzone results return to the shared listener field.
 */
package com.velnenia.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.request.ContentListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ShareUtil {

    /**
     * Channel of the last tapped target: friend, timeline, weibo, qq or qzone. The QQ/Qzone
     * listener reads it later when it reports a completed share, so it holds whichever target was
     * tapped most recently.
     */
    private String mShareType = null;
    /**
     * Sent unchanged to the share-count request. The listener's completion check also requires it
     * to be non-empty and to end with share_type.
     */
    private String mType;
    /**
     * Sent with mType to the share-count request. The completion report is made only when this is
     * empty.
     */
    private String mOid;

    public interface ShareCallBack {
        void fav();
        void refresh();
    }

    /**
     * Leaves mType and mOid null for both postShare and the completion check.
     */
    public ShareUtil(Context context) {
        this(context, null, null);
    }

    /**
     * The WeChat API is created and registered once per process in the shared
     * TazuApplication.mWXApi field. Later instances reuse it, so it stays built with the context
     * of the first instance that reached this line.
     */
    public ShareUtil(Context context, String type, String oid) {
        if (TazuApplication.mWXApi == null) {
            TazuApplication.mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            TazuApplication.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        mType = type;
        mOid = oid;

    }

    /**
     * Reports one share for mType and mOid through NormalManager. Every callback is empty, so the
     * result and any error are ignored and never affect the share itself.
     */
    private void postShare() {
        NormalManager.instance().shareCount(mType, mOid, new ContentListener<String>() {

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Per-channel objects joWechat, joPyq and joWeibo supply url, title and desc for WeChat chat,
     * Moments and Weibo. title, description, shareUrl and imgUrl serve QQ, Qzone and copy. imgPath
     * is a local file used for WeChat images and thumbnails, the Weibo attachment and QQ
     * image-only shares. onlyPic switches WeChat and QQ from link shares to image shares.
     */
    public void showShareDialog(final Activity activity, final JSONObject joWechat, final JSONObject joPyq, final JSONObject joWeibo, final String title, final String description, final String shareUrl, final String imgPath, final String imgUrl, final boolean onlyPic) {

        final Dialog dialog = new Dialog(activity, R.style.ShareDialog);
        dialog.setContentView(R.layout.item_share_dialog);
        // Makes the dialog span the full width stored in TazuApplication.SCREEN_W with wrapped
        // height, so that it fills the bottom edge once gravity is set further down.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = TazuApplication.SCREEN_W;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        View vShareWeixin = dialog.findViewById(R.id.share_weixin_lly);
        View vShareWeixinpengyou = dialog.findViewById(R.id.share_weixinpengyou_lly);
        View vShareSina = dialog.findViewById(R.id.share_sina_lly);
        View vShareQQ = dialog.findViewById(R.id.share_qq_lly);
        View vShareQZone = dialog.findViewById(R.id.share_qzone_lly);
        View vShareCopy = dialog.findViewById(R.id.share_copy_lly);
        View vCancel = dialog.findViewById(R.id.cancel);


        // WeChat chat sends to the session scene. The dialog closes only when sendReq reports that
        // the request was handed off. When WeChat is not installed, a toast is shown and the
        // dialog stays open.
        vShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareType = "friend";
                TazuApplication.mHashMap.put("share_type",mShareType);
                postShare();
                if (TazuApplication.mWXApi.isWXAppInstalled()) {
                    WXMediaMessage msg;
                    // Image mode sends the local file itself. Link mode builds a webpage message
                    // from joWechat, where optString yields an empty string for any missing key.
                    if (onlyPic) {
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(imgPath);

                        msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = joWechat.optString("url");
                        msg = new WXMediaMessage(webpage);
                        msg.title = joWechat.optString("title");
                        msg.description = joWechat.optString("desc");

                    }

                    // The thumbnail is decoded from the same local file in both modes. If decoding
                    // fails, decodeFile returns null and the message is sent without thumbData.
                    // The bitmap is recycled after comp, which only reads it to produce bytes.
                    Bitmap thumb = BitmapFactory.decodeFile(imgPath);
                    if (thumb != null) {
                        msg.thumbData = comp(thumb);
                        thumb.recycle();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // The current time in milliseconds serves as the transaction id for this
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    boolean isSuccess = TazuApplication.mWXApi.sendReq(req);
                    if (isSuccess && dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UIUtil.showShortMessage("未检测到微信客户端,请安装");
                }
            }
        });

        // Mirrors the chat handler, using joPyq and the timeline scene. It dismisses the dialog
        // whether or not sendReq succeeds, and also when WeChat is missing.
        vShareWeixinpengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare();

                mShareType = "timeline";
                TazuApplication.mHashMap.put("share_type",mShareType);
                if (TazuApplication.mWXApi.isWXAppInstalled()) {
                    WXMediaMessage msg;
                    if (onlyPic) {
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(imgPath);

                        msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = joPyq.optString("url");
                        msg = new WXMediaMessage(webpage);
                        msg.title = joPyq.optString("title");
                        msg.description = joPyq.optString("desc");
                    }

                    Bitmap thumb = BitmapFactory.decodeFile(imgPath);
                    if (thumb != null) {
                        msg.thumbData = comp(thumb);
                        thumb.recycle();
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    TazuApplication.mWXApi.sendReq(req);
                } else {
                    UIUtil.showShortMessage("未检测到微信客户端,请安装");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Weibo builds an ACTION_SEND intent pinned to the installed Weibo package. A null intent,
        // or any exception during lookup or launch, shows the not-installed toast and keeps the
        // dialog open.
        vShareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareType = "weibo";
                TazuApplication.mHashMap.put("share_type",mShareType);
                postShare();

                try {
                    String title = joWeibo.optString("title");
                    // The Weibo title is passed both as the content, which becomes EXTRA_TEXT, and
                    // as the subject.
                    Intent intent = share2sina(activity, title, imgPath, joWeibo.optString("title"));
                    if (intent != null) {
                        activity.startActivity(intent);
                        dialog.cancel();
                    } else {
                        UIUtil.showShortMessage("未检测到微博客户端,请安装");
                    }
                } catch (Exception e) {
                    UIUtil.showShortMessage("未检测到微博客户端,请安装");
                }
            }
        });

        // QQ and Qzone close the dialog right after starting the SDK call. Their outcome arrives
        // later through listener.
        vShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareType = "qq";
                TazuApplication.mHashMap.put("share_type",mShareType);
                postShare();
                shareToQQ(activity, title, description, shareUrl, imgPath, imgUrl, onlyPic);
                dialog.cancel();
            }
        });

        vShareQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postShare();
                mShareType = "qzone";
                TazuApplication.mHashMap.put("share_type",mShareType);
                shareToQzone(activity, title, description, shareUrl, imgUrl);
                dialog.cancel();
            }
        });
        // Copies title and shareUrl as plain text joined by a fixed separator. Copy neither sets
        // mShareType nor calls postShare.
        vShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", title + "|详情：" + shareUrl);
                cmb.setPrimaryClip(clip);
                UIUtil.showShortMessage("复制到剪贴板");
                dialog.cancel();
            }
        });

        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        Window window = dialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
    }

    /**
     * 分享到QQ ， 如果 onlyPic 是true 就且分享图片，否则分享链接
     */
    private void shareToQQ(final Activity activity, final String title, String desc, String url, final String imagePath, final String imageUrl, boolean onlyPic) {
        // A Tencent instance is created per call from the application context. The image branch
        // sends only the local path, the app name, req_type 5 and cflag 1. The link branch sends
        // req_type 1 with title, summary, target URL and a network image URL.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        final Bundle params = new Bundle();
        if (onlyPic) {
            params.putString("imageLocalUrl", imagePath);
            params.putString("appName", activity.getResources().getString(R.string.app_name));
            params.putInt("req_type", 5);
            params.putInt("cflag", 1);

        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);

            params.putString("targetUrl", url);
            params.putString("imageUrl", imageUrl);
            params.putString("appName", activity.getResources().getString(R.string.app_name));
        }
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * 分享到QZone
     *
     * @param imageUrl 图片网络路径
     */
    private void shareToQzone(final Activity activity, String title, String desc, String url, String imageUrl) {
        // Qzone always uses the link form. The single network image URL is wrapped in a string
        // list under imageUrl.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        ArrayList<String> list = new ArrayList<String>(2);
        list.add(imageUrl);
        params.putStringArrayList("imageUrl", list);
        tencent.shareToQzone(activity, params, listener);
    }

    /**
     * Shared by the QQ and Qzone shares. A completed share is reported with the channel held in
     * mShareType, but only when mType is non-empty and ends with share_type and mOid is empty.
     * Cancel and error just show a toast.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onCancel() {
            UIUtil.showShortMessage("用户取消");
        }

        @Override
        public void onComplete(Object response) {
            JSONObject jo = (JSONObject)response;
            if(!StringUtil.isEmpty(mType) && mType.endsWith("share_type") && StringUtil.isEmpty(mOid)){
                NormalManager.instance().shareTodaySuccess(mShareType, new ContentListener<String>() {
                    @Override
                    public void onPreExecute() {

                    }
                    @Override
                    public void onError(String msg) {

                    }
                    @Override
                    public void onSuccess(String result) {

                    }
                });
            }

        }

        @Override
        public void onError(UiError error) {
            UIUtil.showShortMessage(error.errorMessage);
        }
    };

    /**
     * @return 如果没安安装微博，返回 null
     */
    private Intent share2sina(Context context, String content, String path, String title) {
        Intent intent = null;
        boolean found = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File file = null;
        if (path != null && path.length() > 0) {
            file = new File(path);
        }
        shareIntent.setType("image/*");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // A handler matches when its package name or activity class name contains
                // com.sina.weibo. Lowercasing with Locale.ENGLISH keeps the test independent of
                // the device locale.
                if (!(info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains("com.sina.weibo")
                        || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("com.sina.weibo"))) {
                    continue;
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);

                // An image is attached only when the path names a file that exists.
                if (file != null && file.exists()) {
                    Uri imageContentUri = Uri.fromFile(file);
                    // 文件授权，获取对应的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageContentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageContentUri);
                    // 给目标文件临时权限
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                }

                // Setting the package sends the intent straight to Weibo instead of showing a
                // chooser.
                shareIntent.setPackage(info.activityInfo.packageName);
                found = true;
                break;
            }
            if (!found) {
                shareIntent = null;
            } else {
                intent = shareIntent;
            }
        }
        return intent;
    }

    /**
     * Shares links, with onlyPic false. For example, {"share_title":"A"} with no title gives title
     * "A". share_friend, share_timeline and share_weibo become the per-channel objects, and each
     * is null when absent.
     */
    public void showShareDialog(Activity activity, JSONObject joShare, String imgPath) {

        JSONObject joWechat = joShare.optJSONObject("share_friend");
        JSONObject joPyq = joShare.optJSONObject("share_timeline");
        JSONObject joWeibo = joShare.optJSONObject("share_weibo");
        String title = joShare.optString("title");
        if (StringUtil.isEmpty(title)) {
            title = joShare.optString("share_title");
        }
        String description = joShare.optString("desc");
        if (StringUtil.isEmpty(description)) {
            description = joShare.optString("share_desc");
        }
        String shareUrl = joShare.optString("url");
        if (StringUtil.isEmpty(shareUrl)) {
            shareUrl = joShare.optString("share_url");
        }
        String imgUrl = joShare.optString("image");
        if (StringUtil.isEmpty(imgUrl)) {
            imgUrl = joShare.optString("share_image");
        }
        showShareDialog(activity, joWechat, joPyq, joWeibo, title, description, shareUrl, imgPath, imgUrl, false);
    }

    /**
     * Same field extraction as the overload above, but onlyPic is passed through so WeChat and QQ
     * can share the image at imgPath instead of a link.
     */
    public void showShareDialog(Activity activity, JSONObject joShare, String imgPath, boolean onlyPic) {

        JSONObject joWechat = joShare.optJSONObject("share_friend");
        JSONObject joPyq = joShare.optJSONObject("share_timeline");
        JSONObject joWeibo = joShare.optJSONObject("share_weibo");
        String title = joShare.optString("title");
        if (StringUtil.isEmpty(title)) {
            title = joShare.optString("share_title");
        }
        String description = joShare.optString("desc");
        if (StringUtil.isEmpty(description)) {
            description = joShare.optString("share_desc");
        }
        String shareUrl = joShare.optString("url");
        if (StringUtil.isEmpty(shareUrl)) {
            shareUrl = joShare.optString("share_url");
        }
        String imgUrl = joShare.optString("image");
        if (StringUtil.isEmpty(imgUrl)) {
            imgUrl = joShare.optString("share_image");
        }
        showShareDialog(activity, joWechat, joPyq, joWeibo, title, description, shareUrl, imgPath, imgUrl, onlyPic);
    }

    /**
     * Encodes at JPEG quality 100, and re-encodes at 50 when the result is over 512 KB. It then
     * decodes back with a sample size that shrinks the longer side toward 150 px, and hands the
     * bitmap to compressImage for the 32 KB cap.
     */
    private byte[] comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length > 512 * 1024) { // 过大时先降低质量，之后再按采样率缩小
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and returns no pixels, so bitmap stays null
        // until the second decode.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 150.0f;
        float ww = 150.0f;
        int be = 1;

        // be is the longer side divided by 150, truncated. A 1200x800 image gives be = 8, which
        // decodes to about 150x100. A 400x300 image gives 2, which decodes to 200x150. An image no
        // larger than 150 px keeps be = 1.
        if (w >= h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置采样率

        // A fresh stream over the same bytes is needed because the bounds pass has already read
        // the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);

    }

    /**
     * Re-encodes at falling JPEG quality until the bytes fit in 32 KB or quality drops below 0.
     * Since options is lowered after each encode, the first pass repeats quality 100, then 98 and
     * so on down to 0. Returns the last encoding, which can still be over 32 KB.
     */
    private byte[] compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > 32 * 1024 && options >= 0) { // 进行循环，压缩图片。不建议使用重用
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 2;
        }

        return baos.toByteArray();

    }
}
