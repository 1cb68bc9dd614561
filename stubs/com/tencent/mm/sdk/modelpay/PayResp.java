// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a payment (type 5). */
public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
