/*
 * Groups the account and startup requests made against Config.url, plus one GET to an address the
 * caller gives. Each method posts through AkGo with a JsonCallback, reads the body as a Map and
 * branches on errorCode as text. Some results are also written to static fields that other screens
 * read: StartPageActivity.token, StartPageActivity.exit, Config.is_new and
 * MainActivity.getUserInfoModel. The class keeps no state of its own.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.inter.OnUrlResponseListener;
import com.galvivex.xiaomei.tools.AESUtils;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TouristModel {
	/**
	 * Opens a session from the device identifiers plus code. Every server answer arrives through
	 * OnSuccessCallback: the token on success, "0" for errorCode 1999 and "400" for any other
	 * code. Callers must tell these apart by value. Only transport errors reach OnFailedCallback,
	 * which gets the HTTP status.
	 */
	public void GetTourist(final Activity context, String code, final OnUrlResponseListener activity) {
		String url = Config.url + "/api/tourist";
		
		// The body takes the device identifiers from Config at call time, so they must already be
		// filled in before GetTourist runs.
		Map<String, Object> params = new HashMap<>();
		params.put("device_no", Config.device_num);
		params.put("oaid", Config.OAID);
		params.put("ssid", Config.SSID);
		params.put("applist", Config.AppList);
		params.put("mac", Config.mac);
		params.put("code", code);
		Log.i("qwe", "GetTourist: " + url);
		JSONObject jsonObject = new JSONObject(params);
		new AkGo().post(context, url, jsonObject, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				String errorCode = map.get("errorCode").toString();
				if (errorCode.equals("0")) {
					Map map1 = (Map) map.get("data");
					GetUserInfoModel getUserInfoModel = JSON.parseObject(map1.get("user_info").toString(), GetUserInfoModel.class);

					// A tourist value of 0 takes this branch: only the token is stored, in
					// StartPageActivity.token, and no user record is saved. Any other value takes
					// the tourist branch below.
					if (getUserInfoModel.getTourist() == 0) {  //非游客
						StartPageActivity.token = map1.get("token").toString();
						activity.OnSuccessCallback(map1.get("token"));
					} else {   //游客
						// is_new is copied before the save, so it is set even when the save below
						// throws.
						Config.is_new = map1.get("is_new").toString();
						try{
							MainActivity.getUserInfoModel = getUserInfoModel;
							// delete and save both run on the freshly parsed record. Any exception
							// from either is dropped, so the token is still delivered on the next
							// line.
							getUserInfoModel.delete();
							getUserInfoModel.save();
						}catch (Exception e) {}
						activity.OnSuccessCallback(map1.get("token"));
						
					}
				}else if(errorCode.equals("1999")){
					activity.OnSuccessCallback("0");
				} else {
					activity.OnSuccessCallback("400");
				}
				
				
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
				activity.OnFailedCallback(response.code());
			}
		});
	}
	
	/**
	 * Posts an empty JSON object to the check-in endpoint. On errorCode "0" it hands the server's
	 * msg to the listener, otherwise OnFailedCallback runs.
	 */
	public void checkin(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/user/checkin";
		Map<String, Object> params = new HashMap<>();
		JSONObject jsonObject = new JSONObject(params);
		new AkGo().post(context, url, jsonObject, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				}else{
					activity.OnSuccessCallback(map.get("msg"));
				}
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
				activity.OnFailedCallback();
			}
		});
	}
	
	/**
	 * Fires the logout request and ignores the outcome. Both callbacks only run the base handling,
	 * so the caller gets no signal either way.
	 */
	public void logout(final Activity context) {
		String url = Config.url + "/api/logout";
		new AkGo().post(context, url, new JsonCallback() {
			
			@Override
			public void onSuccess(Response<JSON> response) {
			
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
			}
		});
	}
	
	/**
	 * Fetches a startup token. errorCode 1002 comes back through OnSuccessCallback as the string
	 * "1002", so the listener must test for it before using the value as a token. Any other
	 * non-"0" code calls OnFailedCallback.
	 */
	public void init(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/init";
		new AkGo().post(context, url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					if (map.get("errorCode").toString().equals("1002")) {
						activity.OnSuccessCallback("1002");
					}else{
						activity.OnFailedCallback();
					}
				} else {
					Map map1 = (Map) map.get("data");
					activity.OnSuccessCallback(map1.get("token"));
				}
				
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
				activity.OnFailedCallback();
				
			}
		});
		
	}
	
	/**
	 * Sends device_no to the record endpoint and passes data to the listener as text. A non-"0"
	 * errorCode or a transport error calls OnFailedCallback.
	 */
	public void record(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/ip/recordV6";
		
		Map<String, Object> params = new HashMap<>();
		params.put("device_no", Config.device_num);
		
		JSONObject jsonObject = new JSONObject(params);
		new AkGo().post(context, url, jsonObject, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map)response.body();
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")){
					activity.OnFailedCallback();
				}else{
					activity.OnSuccessCallback(map.get("data").toString());
				}
			}
			
			@Override
			public void onError(Response<JSON> response) {
				super.onError(response);
				activity.OnFailedCallback();
			}
		});
		
	}
	
	public void searchUrl(final String url, final OnNewResponseListener activity) {
		new AkGo().get(url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				Map map1 = (Map) map.get("data");
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				}else{
					// exit is stored before decryption, so it is kept even when decrypting domains
					// fails.
					StartPageActivity.exit = map1.get("exit").toString();
					try {
						// domains arrives encrypted, and the decrypted text goes to the listener.
						// If decryption throws, the stack trace is printed and OnFailedCallback is
						// not called.
						activity.OnSuccessCallback(AESUtils.getInstance("AES_KEY_16_BYTES").decrypt(map1.get("domains").toString()));
						
					} catch (Exception e) {
						e.printStackTrace();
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
