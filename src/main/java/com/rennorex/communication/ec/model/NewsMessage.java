/*
 * Builds a news-type platform message holding a list of article items, from either JSON or XML.
 * Each article becomes a NewsItem, an inner class that has to be created through an existing
 * NewsMessage, and is appended through setImageItems. The message's own title comes from the first
 * non-empty article title. PlatformMessage dispatches here when the type is "news".
 */
package com.rennorex.communication.ec.model;

import android.text.TextUtils;
import android.util.Xml;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@NBSInstrumented
public class NewsMessage extends PlatformMessage {
	/**
	 * Starts empty and only grows; getImageItems hands out this same list, so changes made by
	 * callers show up in the message.
	 */
	private ArrayList<NewsItem> imageItems = new ArrayList<NewsItem>();
	private static final String ToUserElement = "ToUserName";
	private static final String FromUserElement = "FromUserName";
	private static final String CreateTimeElement = "CreateTime";
	private static final String ArticlesElement = "Articles";
	/**
	 * The XML parser matches these names ignoring case; the JSON parser lowercases them, so JSON
	 * article keys must be exactly "title", "description", "picurl" and "url".
	 */
	private static final String ItemElement = "item";
	private static final String TitleElement = "title";
	private static final String DescriptionElement = "description";
	private static final String PicUrlElement = "PicUrl";
	private static final String UrlElement = "Url";

	public NewsMessage() {
		this.contenttype = News;
	}

	public ArrayList<NewsItem> getImageItems() {
		return imageItems;
	}

	/**
	 * Appends one item rather than replacing the list.
	 */
	public void setImageItems(NewsItem imageItem) {
		this.imageItems.add(imageItem);
	}

	/**
	 * Header fields are set only after every article is read, so a JSONException partway through
	 * keeps the items and title gathered so far but leaves touser, fromuser and createtime unset.
	 * For articles titled "", "A" and "B" the message title is "A": the title stays empty after
	 * the first article and is set once by the second.
	 */
	public static NewsMessage parseJson(String resp) {
		String touser = "";
		String fromuser = "";
		String createtime = "";
		NewsMessage newsMessage = new NewsMessage();
		try {
			NewsItem itemModel = null;
			JSONObject json = NBSJSONObjectInstrumentation.init(resp);
			touser = json.getString(ToUserElement);
			fromuser = json.getString(FromUserElement);
			createtime = json.getString(CreateTimeElement);
			JSONArray array = json.getJSONArray(ArticlesElement);
			for (int i = 0; i < array.length(); i++) {
				itemModel = newsMessage.new NewsItem();
				JSONObject jsonItem = array.getJSONObject(i);
				String title = jsonItem.getString(TitleElement.toLowerCase());
				String description = jsonItem.getString(DescriptionElement
						.toLowerCase());
				String picurl = jsonItem.getString(PicUrlElement.toLowerCase());
				String link = jsonItem.getString(UrlElement.toLowerCase());
				itemModel.setTitle(title);
				if (TextUtils.isEmpty(newsMessage.getTitle())) {
					newsMessage.setTitle(title);
				}
				itemModel.setDescription(description);
				itemModel.setImageurl(picurl);
				itemModel.setImagelink(link);
				newsMessage.setImageItems(itemModel);
			}
			newsMessage.setCreatetime(Integer.valueOf(createtime));
			newsMessage.setFromuser(fromuser);
			newsMessage.setTouser(touser);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsMessage;
	}

	/**
	 * Builds items from tag events: an item start tag creates a fresh NewsItem, later title,
	 * description, PicUrl and Url tags fill it, and the item end tag appends it. A title or
	 * similar tag before any item start tag meets a null item, and the resulting exception ends
	 * parsing with the partial message returned.
	 */
	public static NewsMessage parse(String resp) {
		NewsMessage newsMessage = null;
		String touser = "";
		String fromuser = "";
		String createtime = "";

		try {

			StringReader sr = new StringReader(resp);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(sr);
			NewsItem itemModel = null;
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					newsMessage = new NewsMessage();
					break;
				case XmlPullParser.START_TAG:
					String tag = xmlParser.getName();
					if (tag.equalsIgnoreCase(ToUserElement)) {
						touser = xmlParser.nextText();
						newsMessage.setTouser(touser);
					} else if (tag.equalsIgnoreCase(FromUserElement)) {
						fromuser = xmlParser.nextText();
						newsMessage.setFromuser(fromuser);
					} else if (tag.equalsIgnoreCase(CreateTimeElement)) {
						createtime = xmlParser.nextText();
						newsMessage.setCreatetime(Integer.valueOf(createtime));
					} else if (tag.equalsIgnoreCase(ItemElement)) {
						itemModel = newsMessage.new NewsItem();
					} else if (tag.equalsIgnoreCase(TitleElement)) {
						String title = xmlParser.nextText();
						itemModel.setTitle(title);
						if (TextUtils.isEmpty(newsMessage.getTitle())) {
							newsMessage.setTitle(title);
						}
					} else if (tag.equalsIgnoreCase(DescriptionElement)) {
						String description = xmlParser.nextText();
						itemModel.setDescription(description);
					} else if (tag.equalsIgnoreCase(PicUrlElement)) {
						String picurl = xmlParser.nextText();
						itemModel.setImageurl(picurl);
					} else if (tag.equalsIgnoreCase(UrlElement)) {
						String picurl = xmlParser.nextText();
						itemModel.setImagelink(picurl);
					}

					break;
				// The item is appended at its end tag rather than at its start, so an item whose
				// end tag is never reached is not added.
				case XmlPullParser.END_TAG:
					String name = xmlParser.getName();
					if (name.equalsIgnoreCase(ItemElement)) {
						newsMessage.setImageItems(itemModel);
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
		return newsMessage;

	}

	public class NewsItem {
		private String title;
		private String description;
		private String imageurl;
		private String imagelink;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImageurl() {
			return imageurl;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public String getImagelink() {
			return imagelink;
		}

		public void setImagelink(String imagelink) {
			this.imagelink = imagelink;
		}

	}

}
