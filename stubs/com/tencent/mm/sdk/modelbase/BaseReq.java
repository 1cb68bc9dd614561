// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {

    public String transaction;

    /** 1 sign-in, 2 share, 5 payment. */
    public abstract int getType();
}
