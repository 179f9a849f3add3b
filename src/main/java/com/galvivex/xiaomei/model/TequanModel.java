/*
 * Holds three string values, NoVipNmmber, VIPNumber and SVIPNumber. Each has a getter and setter,
 * and there is no other logic.
 */
package com.galvivex.xiaomei.model;

public class TequanModel {

	private String NoVipNmmber;
	private String SVIPNumber;
	private String VIPNumber;
	
	public String getNoVipNmmber() {
		return NoVipNmmber;
	}
	
	public void setNoVipNmmber(String value) {
		this.NoVipNmmber = value;
	}
	
	public String getVIPNumber() {
		return VIPNumber;
	}
	
	public void setVIPNumber(String value) {
		this.VIPNumber = value;
	}
	
	public String getSVIPNumber() {
		return SVIPNumber;
	}
	
	public void setSVIPNumber(String value) {
		this.SVIPNumber = value;
	}
}
