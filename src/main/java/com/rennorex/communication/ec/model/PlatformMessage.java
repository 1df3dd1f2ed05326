/*
 * Serves as the shared base for text, music and news platform messages and dispatches raw JSON or
 * XML to the right subclass parser. Each dispatcher first reads only the MsgType value, then hands
 * the whole original string to the subclass, which parses it again from the start.
 */
package com.rennorex.communication.ec.model;

import android.util.Xml;

import com.rennorex.communication.IMessage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Extends IMessage, whose getMessageSource is implemented at the end of this class.
 */
@NBSInstrumented
public abstract class PlatformMessage extends IMessage{
	protected String touser;
	protected String fromuser;
	protected String title;
	/**
	 * Each subclass constructor sets this to one of the type constants below.
	 */
	protected String contenttype;
	private static final String MsgType = "MsgType";
	protected int createtime;
	
	public static final String Text ="text";
	public static final String Image ="image";
	public static final String News ="news";
	public static final String Music ="music";
	/**
	 * 
	 * @return the touser
	 */
	public String getTouser() {
		return touser;
	}
	/**
	 * 
	 * @param touser
	 * the touser to set 
	 */
	public void setTouser(String touser) {
		this.touser = touser;
	}
	/**
	 * 
	 * @return the fromuser
	 */
	public String getFromuser() {
		return fromuser;
	}
	/**
	 * 
	 * @param fromuser
	 * the fromuser to set 
	 */
	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}
	/**
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 
	 * @param title
	 * the title to set 
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 
	 * @return the createtime
	 */
	public int getCreatetime() {
		return createtime;
	}
	/**
	 * 
	 * @param createtime
	 * the createtime to set 
	 */
	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}
	/**
	 * 
	 * @return the contenttype
	 */
	public String getContenttype() {
		return contenttype;
	}
	/**
	 * 
	 * @param contenttype
	 * the contenttype to set 
	 */
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}
	
	/**
	 * The MsgType value must match text, music or news exactly, case included; a missing key or
	 * any other value, including image, returns null.
	 */
	public static PlatformMessage parseJson(String resp) {
		String msgType = "";
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(resp);
			msgType = json.getString(MsgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (msgType.equals(Text)) {
			return TextMessage.parseJson(resp);
		}else if (msgType.equals(Music)) {
			return MusicMessage.parseJson(resp);
		}else if (msgType.equals(News)) {
			return NewsMessage.parseJson(resp);
		}else {
			return null;
		}
	}
	/**
	 * The tag name is matched ignoring case, but its text must equal a type constant exactly. The
	 * loop stops at the first MsgType tag, so a later one is ignored. If reading fails before that
	 * tag, msgType stays empty and null is returned.
	 */
	public static PlatformMessage parse(String resp) {
		String msgType = "";
		int evtType ;
		try {
			StringReader sr = new StringReader(resp);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(sr);

			evtType = xmlParser.getEventType();
			boolean iscontinue=true;
			while (evtType != XmlPullParser.END_DOCUMENT && iscontinue) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
	                if (tag.equalsIgnoreCase(MsgType)){
	                	msgType = xmlParser.nextText();
	                	iscontinue = false;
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
		if (msgType.equals(Text)) {
			return TextMessage.parse(resp);
		}else if (msgType.equals(Music)) {
			return MusicMessage.parse(resp);
		}else if (msgType.equals(News)) {
			return NewsMessage.parse(resp);
		}else {
			return null;
		}
	}
	/**
	 * Returns 0 for TextMessage, MusicMessage and NewsMessage alike, since none of them overrides
	 * it.
	 */
	@Override
	public int getMessageSource() {
		return 0;
	}

}
