/*
 * Carries one shared photo's record, combining image and sync details with the poster's identity.
 * All fields are Strings behind plain accessors that store and return values unchanged. Unlike
 * PhoneUser, it does not implement Serializable, so it cannot go where Java serialization is
 * required.
 */
package com.fc.ld.entity;

/**
 * 说明：地球圈保存分享的风采图片信息以及文件本身
 */
public class QuanZi_FeiPicInfo {
	private String textview;// 风采描述
	private String remoteuuid;// 图片生成的远程uuid
	private String path; // 图片的名字
	private String id; // 表中的主键遍历
	/**
	 * rownumber is text, so sorting on it is lexical: "10" sorts before "9" unless callers parse
	 * it first.
	 */
	private String rownumber;// 同一个用户的图片编号
	/**
	 * flag, isup and lienumber hold markers as plain text that the class never interprets. Any
	 * value callers compare against must match exactly, including case.
	 */
	private String flag;// 是否取得uid的标记
	private String isup; // 是否上传、同步到服务器的标记
	private String lienumber;// 用来区分是上传的图片还是网络的图片
	private String intime;// 拍摄的时间

	private String txid;// 风采对应人的头像地址
	private String openid;// 风采对应人的openid
	private String yhnc;// 风采对应人的昵称

	public String getTxid() {
		return txid;
	}

	public void setTxid(String txid) {
		this.txid = txid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getYhnc() {
		return yhnc;
	}

	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsup() {
		return isup;
	}

	public void setIsup(String isup) {
		this.isup = isup;
	}

	public String getRemoteuuid() {
		return remoteuuid;
	}

	public void setRemoteuuid(String remoteuuid) {
		this.remoteuuid = remoteuuid;
	}

	public String getTextview() {
		return textview;
	}

	public void setTextview(String textview) {
		this.textview = textview;
	}

	public String getIntime() {
		return intime;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getLienumber() {
		return lienumber;
	}

	public void setLienumber(String lienumber) {
		this.lienumber = lienumber;
	}

}
