/*
 * Builds a text-type platform message from JSON or XML, storing its content and deriving a display
 * title from the first 20 characters of that content. PlatformMessage dispatches here when the
 * type is "text".
 */
package com.rennorex.communication.ec.model;

import android.text.TextUtils;
import android.util.Xml;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@NBSInstrumented
public class TextMessage extends PlatformMessage {
	private String content;
	/**
	 * Only parseJson sets this, to 1; XML parsing leaves it at 0.
	 */
	private int fromOrTo;
    
    private static final String ToUserElement = "ToUserName";
    private static final String FromUserElement = "FromUserName";
    private static final String CreateTimeElement = "CreateTime";
    /**
     * Lowercase: JSON needs the key "content" exactly, while XML accepts any case.
     */
    private static final String ContentElement = "content";
	
	public TextMessage() {
		this.contenttype = Text;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public int getFromOrTo() {
		return fromOrTo;
	}

	public void setFromOrTo(int fromOrTo) {
		this.fromOrTo = fromOrTo;
	}
	
	/**
	 * Setters run only after all four keys are read, so a missing key leaves content null and
	 * therefore the title null. A non-numeric CreateTime throws NumberFormatException, which this
	 * catch does not handle.
	 */
	public static  TextMessage parseJson(String resp) {
		String touser = "";
		String fromuser = "";
		String createtime = "";
		String content = "";
		TextMessage textMessage = new TextMessage();
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(resp);
			touser = json.getString(ToUserElement);
			fromuser = json.getString(FromUserElement);
			createtime = json.getString(CreateTimeElement);
			content = json.getString(ContentElement);
			textMessage.setTouser(touser);
			textMessage.setFromuser(fromuser);
			textMessage.setCreatetime(Integer.valueOf(createtime));
			textMessage.setContent(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Content longer than 20 characters is cut: a 25-character content gives its first 20
		// characters as the title. Content of 20 or fewer characters, empty content or null
		// content is used as it is.
		if (!TextUtils.isEmpty(textMessage.getContent()) && textMessage.getContent().length()>20) {
			  textMessage.setTitle(textMessage.getContent().substring(0, 20));
		}else {
			  textMessage.setTitle(textMessage.getContent());
		}
		textMessage.setFromOrTo(1);
		return textMessage;
	}
	/**
	 * Unlike parseJson, this leaves fromOrTo at 0. If reading fails before START_DOCUMENT, as with
	 * a null resp, textMessage stays null and the title step below throws NullPointerException to
	 * the caller.
	 */
	public static  TextMessage parse(String resp) {
		TextMessage textMessage = null;
		String touser="";
		String fromuser="";
		String createtime="";
		String content ="";

		try {

			StringReader sr = new StringReader(resp);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(sr);

			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					textMessage = new TextMessage();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if(tag.equalsIgnoreCase(ToUserElement)) {
						touser = xmlParser.nextText();
						textMessage.setTouser(touser);
					} else if (tag.equalsIgnoreCase(FromUserElement)){
						fromuser = xmlParser.nextText();
						textMessage.setFromuser(fromuser);
					} else if (tag.equalsIgnoreCase(CreateTimeElement)){
						createtime = xmlParser.nextText();
						textMessage.setCreatetime(Integer.valueOf(createtime));
					} else if (tag.equalsIgnoreCase(ContentElement)){
						content = xmlParser.nextText();
						textMessage.setContent(content);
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
		// Uses the same 20-character title rule as parseJson.
		if (!TextUtils.isEmpty(textMessage.getContent()) && textMessage.getContent().length()>20) {
			  textMessage.setTitle(textMessage.getContent().substring(0, 20));
		}else {
			  textMessage.setTitle(textMessage.getContent());
		}
		return textMessage;
	}
}
