/*
 * Describes one sort entry made of three ints, grade, id and rvalue. GetSortNode loads the list of
 * these entries. It posts to the sort-node endpoint, checks errorCode as text and turns the data
 * array into SortModel objects for the listener. The instance it is called on only issues the
 * request and holds no result.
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

public class SortModel {
	
	private int grade;
	private int id;
	private int rvalue;
	
	public int getGrade() {
		return grade;
	}
	
	public void setGrade(int value) {
		this.grade = value;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int value) {
		this.id = value;
	}
	
	public int getRvalue() {
		return rvalue;
	}
	
	public void setRvalue(int value) {
		this.rvalue = value;
	}
	
	/**
	 * Posts with no body and returns the data array as a List<SortModel>. A non-"0" errorCode or a
	 * transport error calls OnFailedCallback.
	 */
	public void GetSortNode(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/node/sortNode";
		new AkGo().post(context, url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				} else {
					try {
						
						// data is turned back into JSON text and parsed again. Each array element
						// is bound to a new SortModel by matching key names, and keys with no
						// matching field are ignored.
						List<SortModel> getGameNodeModels = JSON.parseArray(map.get("data").toString(), SortModel.class);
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
