// Stand-in for the WeChat open SDK: the API handle payment requests are sent through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether the request was handed to WeChat. */
    boolean sendReq(PayReq req);
}
