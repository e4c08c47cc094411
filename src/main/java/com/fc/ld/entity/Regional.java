/*
 * Holds a region and an address from location or map picking. Every field can be set, but only
 * addres has a getter, so province, city, district and the marker coordinates cannot be read back.
 */
package com.fc.ld.entity;

/**
 * 定位或地图选点得到的地区和地址
 */
public class Regional {
	private String province;
	private String city;
	private String district;
	private String addres;
	private double markerLat;
	private double markerLng;

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddres() {
		return addres;
	}

	public void setAddres(String addres) {
		this.addres = addres;
	}

	public void setMarkerLat(double markerLat) {
		this.markerLat = markerLat;
	}

	public void setMarkerLng(double markerLng) {
		this.markerLng = markerLng;
	}
}
