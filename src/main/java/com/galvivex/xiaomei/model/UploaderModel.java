/*
 * Uploads one or more files as the user's head image through AkGo's file-posting overload, which
 * takes no Activity. The stored path from the reply is handed to the listener.
 */
package com.galvivex.xiaomei.model;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploaderModel {
	public void Uploader(List<File> filelist, final OnNewResponseListener activity) {
		String url = Config.url + "/api/user/headImage";
		new AkGo().post(url, filelist, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map)response.body();
				Map map1 = (Map)map.get("data");
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")){
					activity.OnFailedCallback();
				}else{
					// path is passed on as its toString text, so the listener always receives a
					// String here.
					String url = map1.get("path").toString();
					activity.OnSuccessCallback(url);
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
