/*
 * Builds a music-type platform message from either a JSON object or an XML document that carry the
 * same element names. Both parsers return a MusicMessage whose contenttype the constructor has
 * already set to "music". They fill the inherited to, from, time and title fields through
 * PlatformMessage setters, and fill description and the two music URLs through this class's own
 * setters. PlatformMessage.parseJson and parse call into these after reading the message type.
 */
package com.rennorex.communication.ec.model;

import android.util.Xml;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@NBSInstrumented
public class MusicMessage extends PlatformMessage {
	private String description;
	private String musicurl;
	private String hqmusicurl;
	
    /**
     * JSON lookups use these names exactly, while the XML parser compares tag names ignoring case,
     * so "musicurl" is accepted only in XML.
     */
    private static final String ToUserElement = "ToUserName";
    private static final String FromUserElement = "FromUserName";
    private static final String CreateTimeElement = "CreateTime";
    private static final String TitleElement = "Title";
    private static final String DescriptionElement = "Description";
    private static final String MusicUrl = "MusicUrl";
    private static final String HQMusicUrl = "HQMusicUrl";
	
	public MusicMessage() {
		this.contenttype = Music;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMusicurl() {
		return musicurl;
	}

	public void setMusicurl(String musicurl) {
		this.musicurl = musicurl;
	}

	public String getHqmusicurl() {
		return hqmusicurl;
	}

	public void setHqmusicurl(String hqmusicurl) {
		this.hqmusicurl = hqmusicurl;
	}
	/**
	 * All seven keys are read before any setter runs, so one missing key throws JSONException and
	 * the caller gets an empty message with only contenttype set. CreateTime must be a decimal
	 * integer string within int range, e.g. "1400000000"; a non-numeric value throws
	 * NumberFormatException, which this catch does not handle.
	 */
	public static  MusicMessage parseJson(String resp) {
		String touser = "";
		String fromuser = "";
		String createtime = "";
		String title = "";
		String description = "";
		String musicURL = "";
		String hqmusicURL = "";
		MusicMessage musicMessage = new MusicMessage();
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(resp);
			touser = json.getString(ToUserElement);
			fromuser = json.getString(FromUserElement);
			createtime = json.getString(CreateTimeElement);
			title = json.getString(TitleElement);
			description = json.getString(DescriptionElement);
			musicURL = json.getString(MusicUrl);
			hqmusicURL = json.getString(HQMusicUrl);
			musicMessage.setTouser(touser);
			musicMessage.setFromuser(fromuser);
			musicMessage.setCreatetime(Integer.valueOf(createtime));
			musicMessage.setTitle(title);
			musicMessage.setDescription(description);
			musicMessage.setMusicurl(musicURL);
			musicMessage.setHqmusicurl(hqmusicURL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musicMessage;
	}
	/**
	 * Returns null if reading fails before START_DOCUMENT is handled, for example when resp is
	 * null. After that point, any exception stops parsing and the fields filled so far are kept.
	 * Unknown tags are skipped, and a repeated tag overwrites the earlier value.
	 */
	public static  MusicMessage parse(String resp) {
		MusicMessage musicMessage = null;
		String touser = "";
		String fromuser = "";
		String createtime = "";
		String title = "";
		String description = "";
		String musicURL = "";
		String hqmusicURL = "";

		try {

			StringReader sr = new StringReader(resp);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(sr);

			// The first event is START_DOCUMENT, which creates the message before any START_TAG
			// can use it; nextText consumes the element's text and leaves the parser on its end
			// tag.
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					musicMessage = new MusicMessage();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if (tag.equalsIgnoreCase(ToUserElement)) {
						touser = xmlParser.nextText();
						musicMessage.setTouser(touser);
					} else if (tag.equalsIgnoreCase(FromUserElement)) {
						fromuser = xmlParser.nextText();
						musicMessage.setFromuser(fromuser);
					} else if (tag.equalsIgnoreCase(CreateTimeElement)) {
						createtime = xmlParser.nextText();
						musicMessage.setCreatetime(Integer.valueOf(createtime));
					} else if (tag.equalsIgnoreCase(TitleElement)) {
						title = xmlParser.nextText();
						musicMessage.setTitle(title);
					} else if (tag.equalsIgnoreCase(DescriptionElement)) {
						description = xmlParser.nextText();
						musicMessage.setDescription(description);
					} else if (tag.equalsIgnoreCase(MusicUrl)) {
						musicURL = xmlParser.nextText();
						musicMessage.setMusicurl(musicURL);
					} else if (tag.equalsIgnoreCase(HQMusicUrl)) {
						hqmusicURL = xmlParser.nextText();
						musicMessage.setHqmusicurl(hqmusicURL);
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
		return musicMessage;
	}
}
