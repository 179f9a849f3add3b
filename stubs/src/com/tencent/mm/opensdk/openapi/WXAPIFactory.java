// Stand-in for the WeChat open SDK: creates an API handle with no WeChat behind it, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The handle reaches no WeChat app: registerApp and sendReq answer false, no payment screen
 * opens and no payment result ever comes back, so every order stays unpaid.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * The context and app id are ignored, so each call returns a new handle that is bound to
     * nothing.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.w("WXAPI", "No WeChat in this build: payment request " + req.prepayId + " not sent, nothing paid.");
                return false;
            }
        };
    }
}
