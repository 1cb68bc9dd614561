// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {

    /** Result codes; compile-time constants, as the app uses them as case labels. */
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** Same values as {@link BaseReq#getType()}. */
    public abstract int getType();
}
