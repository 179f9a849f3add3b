/*
 * Holds a single request and no state of its own. The endpoint base and the device number are read
 * from Config when GetWelfareModel runs, so Config.device_num must be set first.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WelfareModel {
	/**
	 * Sends device_no and returns data as raw JSON text for the caller to parse. A non-"0"
	 * errorCode or a transport error calls OnFailedCallback.
	 */
	public void GetWelfareModel(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/initV6";
		
		Map<String, Object> params = new HashMap<>();
		// If Config.device_num is null here, org.json leaves the device_no key out of the body.
		params.put("device_no", Config.device_num);
		
		JSONObject jsonObject = new JSONObject(params);
		new AkGo().post(context, url, jsonObject, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				} else {
					try {
						// toString gives the JSON text of data when it is an object or array. The
						// catch turns any exception here, such as a missing data key, into
						// OnFailedCallback.
						activity.OnSuccessCallback(map.get("data").toString());
					} catch (Exception e) {
						activity.OnFailedCallback();
					}
				}
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
				activity.OnFailedCallback();
			}
		});
	}
}
