// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.modelmsg;

/** An image file to share. */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
