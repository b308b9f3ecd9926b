/*
 * Mutable holder for one live reply; every value except the boolean msgType is a String stored as
 * given, so nothing here parses the date or checks the media URLs.
 */
package com.melnedor.models;

/**
 * 直播的一条回复
 */
public class ChatMsgEntity {
	private String date;
	private String name;
	private String himgurl;
	private boolean msgType;
	private String rurl;
	private String hint;
	private String nickName;
	private String text;
	/**
	 * raudio and rvideo are set independently of text, so one reply may carry any mix of text,
	 * audio and video values.
	 */
	private String raudio;
	private String rvideo;

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getHimgurl() {
		return himgurl;
	}

	public boolean getMsgType() {
		return msgType;
	}

	public String getRurl() {
		return rurl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getText() {
		return text;
	}

	public String getRaudio() {
		return raudio;
	}

	public String getRvideo() {
		return rvideo;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHimgurl(String himgurl) {
		this.himgurl = himgurl;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}

	public void setRurl(String rurl) {
		this.rurl = rurl;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setRaudio(String raudio) {
		this.raudio = raudio;
	}

	public void setRvideo(String rvideo) {
		this.rvideo = rvideo;
	}
}
