/*
 * Rewrites emoticon tokens of the form [/name] in message text. findEmoticon turns tokens whose
 * name is a key of ConstantModel.name_face_mapping into img tags, and findNotifictionEmoticon
 * turns them into a fixed text label. Both collect distinct token-to-replacement pairs in a map
 * first and then replace every occurrence; tokens with unknown names stay unchanged. atoNormal
 * separately strips anchor tags.
 */
package com.rennorex.communication.utils;

import com.rennorex.communication.model.ConstantModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmoticonRegexp {
	/** 正则表达式提取内容的外层[/匹配 */
	private static final String REGEXP1 = "\\[/[^\\]]+]";
	/** 正则表达式提取内容的内层[/内容]匹配 */
	private static final String REGEXP2 = "\\[/(\\S*?)]";
	
	/**
	 * 正则表达式,内容转换表情
	 */
	public static String findEmoticon(String content) {
		// Keying by the matched token removes duplicates, and String.replace later covers every
		// occurrence of each one.
		HashMap<String,String> resultHashMap = new HashMap<String, String>();
		Pattern r = Pattern.compile(REGEXP1);  
        Matcher m = r.matcher(content);
        boolean result = m.find();
        while (result) {
        	String matchContent = m.group();  //"[/public]"
            String expression = getEmoticonContent(matchContent);  //"public"
            if(ConstantModel.name_face_mapping.containsKey(expression)){
            	// The src is the bare name, so "[/smile]" becomes <img src="smile"/>.
            	String imageContent = "<img src=\""+ expression + "\"/>";
            	resultHashMap.put(matchContent, imageContent);
            }
            result = m.find();
        }
        Iterator<String> iterator = resultHashMap.keySet().iterator();
        while(iterator.hasNext()) {
        	String key = iterator.next();
        	content = content.replace(key,resultHashMap.get(key));
        }
		return content;
	}
	
	/**
	 * 获取表情内容
	 */
	private static String getEmoticonContent(String content) {
		// The group stops at the first "]" and admits no whitespace. A token like "[/a b]" does
		// not match here, so it comes back whole and will not be found in the mapping.
		Pattern r = Pattern.compile(REGEXP2);  
        Matcher m = r.matcher(content);
        if(m.find()) {
        	String matchContent = m.group(1);  //"public"
        	return matchContent;
        } else {
        	return content;
        }
	}
	
	//替换表情
    public static String findNotifictionEmoticon(String content) {
        HashMap<String,String> resultHashMap = new HashMap<String, String>();
        Pattern r = Pattern.compile(REGEXP1);
        Matcher m = r.matcher(content);
        boolean result = m.find();
        while (result) {
            String matchContent = m.group();  //"[/public]"
            String expression = getEmoticonContent(matchContent);  //"public"
            if(ConstantModel.name_face_mapping.containsKey(expression)){
            	// Notification text gets a fixed label instead of markup, so no image tag appears
            	// there.
            	resultHashMap.put(matchContent,"[表情]");
            }
            result = m.find();
        }
        Iterator<String> iterator = resultHashMap.keySet().iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            content = content.replace(key,resultHashMap.get(key));
        }
        return content;
    }
    
    /**
     * Drops every opening <a href...> tag and every </a> but keeps the link text, so <a
     * href="x">hi</a> becomes hi.
     */
    public static String atoNormal(String cont){
    	String s = cont.replaceAll("<a href[^>]*>","");
    	s = s.replaceAll("</a>", "");
    	return s;
    }

	

}
