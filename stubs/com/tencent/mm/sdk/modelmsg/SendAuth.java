// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat (type 1). */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorization code; only set on success. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
