/*
 * Parses an XML account list into Platform beans appended to a caller-supplied list, and also
 * returns the document's sequence value. Each account element starts a new Platform, its child
 * tags fill it, and its end tag appends it. Fields the XML does not carry (id, userid, imgpath)
 * stay at their defaults until other code sets them.
 */
package com.rennorex.communication.ec.model;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Platform {
	
	private int id;
	private int userid;
	private String code;
	private String title;
	private String desc;
	private String imgurl;
	private String imgpath;
	
	private int attention;
	private int appstatus;
	private int present;
	private int pid;

	/**
	 * XML tags map onto differently named fields: gid fills pid, name fills code and img fills
	 * imgurl.
	 */
	private static final String sequenceElement = "sequence";
  	private static final String accountElement = "account";
  	private static final String gidElement = "gid";
  	private static final String nameElement = "name";
  	private static final String attentionElement = "attention";
  	private static final String presentElement = "present";
  	private static final String titleElement = "title";
  	private static final String imgElement = "img";
  	
  	private static final String descElement = "desc";
  	private static final String appstatusElement = "appstatus";
	
	public int getAttention() {
		return attention;
	}
	public void setAttention(int attention) {
		this.attention = attention;
	}
	public int getPresent() {
		return present;
	}
	public void setPresent(int present) {
		this.present = present;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAppstatus() {
		return appstatus;
	}

	public void setAppstatus(int appstatus) {
		this.appstatus = appstatus;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * Tag names are compared ignoring case. For
	 * <sequence>7</sequence><account><gid>3</gid><name>ab</name></account>, result gains one
	 * Platform with pid 3 and code "ab", and 7 is returned; with no sequence tag the return is 0.
	 * On any exception parsing stops, accounts already closed stay in result, and the sequence
	 * read so far is returned.
	 */
	public static int parse(String resp,ArrayList<Platform> result) {
		Platform platform = null;
		int sequence = 0;
		try {
			StringReader sr = new StringReader(resp);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(sr);

			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if(tag.equalsIgnoreCase(sequenceElement)) {
						sequence = Integer.valueOf(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(accountElement)) {
						platform = new Platform();
					} else if (tag.equalsIgnoreCase(gidElement)) {
						// A field tag that comes before the first account start tag finds platform
						// null; the NullPointerException is caught below and ends the parse.
						platform.setPid(Integer.valueOf(xmlParser.nextText()));
					} else if (tag.equalsIgnoreCase(nameElement)) {
						platform.setCode(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(attentionElement)) {
						// Numeric tags (gid, attention, present, appstatus, sequence) must hold
						// integer text; otherwise NumberFormatException ends the parse.
						platform.setAttention(Integer.valueOf(xmlParser.nextText()));
					} else if (tag.equalsIgnoreCase(presentElement)) {
						platform.setPresent(Integer.valueOf(xmlParser.nextText()));
					} else if (tag.equalsIgnoreCase(titleElement)) {
						platform.setTitle(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(imgElement)) {
						platform.setImgurl(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(descElement)) {
						platform.setDesc(xmlParser.nextText());
					} else if (tag.equalsIgnoreCase(appstatusElement)) {
						platform.setAppstatus(Integer.valueOf(xmlParser.nextText()));
					}
					break;
				// A platform is added only when its account end tag is reached, so an unclosed
				// trailing account is left out.
				case XmlPullParser.END_TAG:
					String name = xmlParser.getName();
					if (name.equalsIgnoreCase(accountElement)) {
						result.add(platform);
					}
					break;
				default:
					break;
				}
				evtType = xmlParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sequence;
	}

}
