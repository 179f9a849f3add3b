/*
 * Keeps the app's server-side configuration as one Sugar ORM record: domains, service addresses,
 * version, ACL and charge settings. baseConfig posts to the base-config endpoint and checks
 * errorCode as text. It binds the data object to a new WebViewModel by key name through fastjson,
 * saves it locally, and only then passes it to the listener. Field names must match the JSON keys,
 * so renaming a field changes which key fills it and which column stores it.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.Map;

public class WebViewModel extends SugarRecord {
	/**
	 * domains, transits, available_domains, available_image, show_url, short_url and
	 * intelligent_app_name start as empty strings. A reply missing these keys leaves them
	 * non-null, while the other string fields stay null.
	 */
	private String domains = "";
	private String transits = "";
	private String available_domains = "";
	private String available_image = "";
	private String show_url = "";
	private String short_url = "";
	private String version;
	private String version_force;
	private String emergency_exit;
	private String service_addr;
	private String earn_addr;
	private String guide_addr;
	private String discount_addr;
	private String subscribe_addr;
	private String android_addr;
	private String suggestion_box;
	private String code_addr;
	private String intelligent_app_name = "";
	private String version_info;
	private String acl_version;
	private String acl_link;
	private String ann_group_addr;
	private String give_hour;
	/**
	 * charge is an Integer, so an absent or null charge key leaves it null rather than 0.
	 */
	private Integer charge;
	/**
	 * identify, version_int, email_verify and chinese_block are ints, so a missing key reads as 0
	 * and cannot be told apart from an explicit 0.
	 */
	private int identify;
	private int version_int;
	private int email_verify;
	private String chinese_tip;
	private int chinese_block;
	/**
	 * it stays 0 unless the data object carries an it key. Successive configs therefore share the
	 * same value, and the unique constraint allows at most one stored row per value.
	 */
	@Unique
	int it = 0;

	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer  charge) {
		this.charge = charge;
	}

	public int getChinese_block() {
		return chinese_block;
	}

	public void setChinese_block(int chinese_block) {
		this.chinese_block = chinese_block;
	}

	public String getChinese_tip() {
		return chinese_tip;
	}

	public void setChinese_tip(String chinese_tip) {
		this.chinese_tip = chinese_tip;
	}

	public int getIt() {
		return it;
	}
	
	public void setIt(int it) {
		this.it = it;
	}
	
	public String getDiscount_addr() {
		return discount_addr;
	}
	
	public void setDiscount_addr(String discount_addr) {
		this.discount_addr = discount_addr;
	}
	
	public String getAvailable_domains() {
		return available_domains;
	}
	
	public void setAvailable_domains(String available_domains) {
		this.available_domains = available_domains;
	}
	
	public int getIdentify() {
		return identify;
	}
	
	public void setIdentify(int identify) {
		this.identify = identify;
	}
	
	public String getShort_url() {
		return short_url;
	}
	
	public void setShort_url(String short_url) {
		this.short_url = short_url;
	}
	
	public String getIntelligent_app_name() {
		return intelligent_app_name;
	}
	
	public void setIntelligent_app_name(String intelligent_app_name) {
		this.intelligent_app_name = intelligent_app_name;
	}
	
	public String getAvailable_image() {
		return available_image;
	}
	
	public void setAvailable_image(String available_image) {
		this.available_image = available_image;
	}
	
	public String getShow_url() {
		return show_url;
	}
	
	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}
	
	public String getTransits() {
		return transits;
	}
	
	public void setTransits(String transits) {
		this.transits = transits;
	}
	
	public int getEmail_verify() {
		return email_verify;
	}
	
	public void setEmail_verify(int email_verify) {
		this.email_verify = email_verify;
	}
	
	public String getVersion_force() {
		return version_force;
	}
	
	public void setVersion_force(String version_force) {
		this.version_force = version_force;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getVersion_info() {
		return version_info;
	}
	
	public void setVersion_info(String version_info) {
		this.version_info = version_info;
	}
	
	public String getAndroid_addr() {
		return android_addr;
	}
	
	public void setAndroid_addr(String android_addr) {
		this.android_addr = android_addr;
	}
	
	public String getSubscribe_addr() {
		return subscribe_addr;
	}
	
	public void setSubscribe_addr(String subscribe_addr) {
		this.subscribe_addr = subscribe_addr;
	}
	
	public String getCode_addr() {
		return code_addr;
	}
	
	public void setCode_addr(String code_addr) {
		this.code_addr = code_addr;
	}
	
	public String getEarn_addr() {
		return earn_addr;
	}
	
	public void setEarn_addr(String earn_addr) {
		this.earn_addr = earn_addr;
	}
	
	public String getGuide_addr() {
		return guide_addr;
	}
	
	public void setGuide_addr(String guide_addr) {
		this.guide_addr = guide_addr;
	}
	
	public String getService_addr() {
		return service_addr;
	}
	
	public void setService_addr(String service_addr) {
		this.service_addr = service_addr;
	}
	
	public String getAnn_group_addr() {
		return ann_group_addr;
	}
	
	public void setAnn_group_addr(String ann_group_addr) {
		this.ann_group_addr = ann_group_addr;
	}
	
	public String getEmergency_exit() {
		return emergency_exit;
	}
	
	public void setEmergency_exit(String emergency_exit) {
		this.emergency_exit = emergency_exit;
	}
	
	public String getSuggestion_box() {
		return suggestion_box;
	}
	
	public void setSuggestion_box(String suggestion_box) {
		this.suggestion_box = suggestion_box;
	}
	
	public int getVersion_int() {
		return version_int;
	}
	
	public void setVersion_int(int version_int) {
		this.version_int = version_int;
	}
	
	public String getDomains() {
		return domains;
	}
	
	public String getGive_hour() {
		return give_hour;
	}
	
	public void setGive_hour(String give_hour) {
		this.give_hour = give_hour;
	}
	
	public void setDomains(String domains) {
		this.domains = domains;
	}
	
	public String getAcl_version() {
		return acl_version;
	}
	
	public void setAcl_version(String acl_version) {
		this.acl_version = acl_version;
	}
	
	public String getAcl_link() {
		return acl_link;
	}
	
	public void setAcl_link(String acl_link) {
		this.acl_link = acl_link;
	}
	
	/**
	 * Loads the config from the server and persists it before the listener sees it, so code that
	 * later reads the stored record finds the config this call delivered.
	 */
	public void baseConfig(final Activity context, final OnNewResponseListener activity) {
		String url = Config.url + "/api/baseConfig";
		new AkGo().post(context, url, new JsonCallback() {
			@Override
			public void onSuccess(Response<JSON> response) {
				Map map = (Map) response.body();
				// errorCode is compared as text, so both 0 and "0" count as success. Any other
				// code calls OnFailedCallback and leaves the stored record untouched.
				String errorCode = map.get("errorCode").toString();
				if (!errorCode.equals("0")) {
					activity.OnFailedCallback();
				} else {
					try {
						// A parse or save failure reaches OnFailedCallback.
						WebViewModel webViewModel = JSON.parseObject(map.get("data").toString(), WebViewModel.class);
						// Saving first means the listener only ever receives a config that is
						// already stored. The object passed on is that same instance, now carrying
						// its row id.
						webViewModel.save();
						activity.OnSuccessCallback(webViewModel);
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
