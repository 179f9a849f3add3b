/*
 * Carries the invite and share data the server returns, and inviteInfo fetches it. The request
 * goes out through AkGo, and the JSON body is read as a Map and checked on errorCode. The data
 * object is then bound to a fresh ShareModel through fastjson. That new object goes to the
 * OnNewResponseListener passed in, so the instance inviteInfo is called on keeps its own fields
 * untouched.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.List;
import java.util.Map;

public class ShareModel {
	String faceBg;
	/**
	 * Holds one entry per background image, in the order the server sends them. It stays null when
	 * the data object has no such key.
	 */
	List<String> inviteBgList;
	String invitation;
	String inviteUrl;
	String imageBg;
	
	public String getFaceBg() {
		return faceBg;
	}
	
	public void setFaceBg(String faceBg) {
		this.faceBg = faceBg;
	}
	
	public List<String> getInviteBgList() {
		return inviteBgList;
	}
	
	public void setInviteBgList(List<String> inviteBgList) {
		this.inviteBgList = inviteBgList;
	}
	
	public String getInvitation() {
		return invitation;
	}
	
	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}
	
	public String getInviteUrl() {
		return inviteUrl;
	}
	
	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}
	
	public String getImageBg() {
		return imageBg;
	}
	
	public void setImageBg(String imageBg) {
		this.imageBg = imageBg;
	}
	
	/**
	 * Posts with no body and passes the parsed ShareModel to OnSuccessCallback. A non-"0"
	 * errorCode or a transport error goes to OnFailedCallback.
	 */
	public void inviteInfo(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/invite/inviteInfo";
		new AkGo().post(context, url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				// errorCode is compared as text, so both a numeric 0 and a string "0" in the body
				// count as success.
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				}else{
					try {
						ShareModel getGameNodeModels = JSON.parseObject(map.get("data").toString(), ShareModel.class);
						activity.OnSuccessCallback(getGameNodeModels);
					} catch (Exception e) {
					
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
