// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Makes the WeChat handle. The stand-in plays an installed WeChat that answers at once: sign-in is
 * refused, payment is left unpaid, a share is delivered.
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxstub_type";
    private static final String EXTRA_ERR_CODE = "wxstub_err_code";

    private static BaseReq sLastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context);
    }

    /** The last request any handle sent, for tests; null if none. */
    public static BaseReq getLastReq() {
        return sLastReq;
    }

    private static class StandInWXAPI implements IWXAPI {

        private final Context mContext;

        StandInWXAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /** Answers by starting the app's wxapi.WXPayEntryActivity (payment) or wxapi.WXEntryActivity. */
        @Override
        public boolean sendReq(BaseReq req) {
            sLastReq = req;
            int errCode;
            String activity;
            if (req instanceof PayReq) {
                errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                activity = ".wxapi.WXPayEntryActivity";
            } else {
                errCode = req instanceof SendAuth.Req ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK;
                activity = ".wxapi.WXEntryActivity";
            }
            String pkg = mContext.getPackageName();
            Intent intent = new Intent().setClassName(pkg, pkg + activity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, errCode);
            mContext.startActivity(intent);
            return true;
        }

        /** Rebuilds the answer sendReq put in the intent and hands it to handler.onResp. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp = type == 1 ? new SendAuth.Resp() : type == 5 ? new PayResp() : new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
