/*
 * Describes one withdrawal option: type, lowest, id and a list of config strings. wconfig loads
 * all the options. It posts to the withdraw-config endpoint, checks errorCode as text and binds
 * each element of the data array to a new WithdrawConfigModel by key name.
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

public class WithdrawConfigModel {
	private String type;
	/**
	 * lowest is a double, so a fractional JSON number keeps its fraction, and a missing key reads
	 * as 0.0.
	 */
	private double lowest;
	private int id;
	/**
	 * Holds one string per element of the config array, and stays null when the key is absent.
	 */
	private List<String> config;
	
	public String getType() {
		return type;
	}
	
	public void setType(String value) {
		this.type = value;
	}
	
	public double getLowest() {
		return lowest;
	}
	
	public void setLowest(double value) {
		this.lowest = value;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int value) {
		this.id = value;
	}
	
	public List<String> getConfig() {
		return config;
	}
	
	public void setConfig(List<String> value) {
		this.config = value;
	}
	
	/**
	 * Returns the data array as a List<WithdrawConfigModel>. A parse failure is swallowed and
	 * neither callback runs. A non-"0" errorCode or a transport error calls OnFailedCallback.
	 */
	public void wconfig(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/withdraw/config";
		new AkGo().post(context, url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				// errorCode is compared as text, so both a numeric 0 and a string "0" count as
				// success.
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				}else{
					try {
						List<WithdrawConfigModel> withdrawConfigModels = JSON.parseArray(map.get("data").toString(), WithdrawConfigModel.class);
						activity.OnSuccessCallback(withdrawConfigModels);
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
