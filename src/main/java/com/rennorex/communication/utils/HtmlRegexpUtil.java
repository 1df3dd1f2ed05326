/*
 * Rewrites HTML text with regular expressions: it strips or rewrites opening tags, finds img tags
 * and src values, and converts between bracket markers and img tags. findEmoticon and findImages
 * expand each distinct [/name] or [#name] marker through the recursive transformTohtml.
 * replaceHtmlTag produces [# markers from tag attributes. The recursive helpers apply one
 * three-group pattern per pass until nothing matches.
 */
package com.rennorex.communication.utils;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlRegexpUtil {

    /**
     * 过滤掉指定html标签,并返回
     * @param html  需要过滤的内容
     * @param htmlTag    html标签 比如p,div
     */
    public static String fiterHtmlTag(String html,String htmlTag){
        // The tag name must be followed by whitespace, so "<p class=x>hi</p>" with "p" becomes
        // "hi</p>", while a bare "<p>" and closing tags stay.
        String regxp = "<\\s*"+htmlTag+"\\s+([^>]*)\\s*>";
        Pattern pa = Pattern.compile(regxp);
        Matcher ma = pa.matcher(html);
        StringBuffer sb = new StringBuffer();
        boolean result = ma.find();
        while(result) {
            ma.appendReplacement(sb, "");
            result = ma.find();
        }
        ma.appendTail(sb);
        return sb.toString();
    }

    /**
     * Maps each match's start offset to the whole tag text.
     */
    public static HashMap<Integer,String> getImageSrc(String html){
        HashMap<Integer,String> hashMap = new HashMap<Integer, String>();
        String regxp = "<\\s*img\\s+([^>]+)\\s*>";
        Pattern pa = Pattern.compile(regxp);
        Matcher ma = pa.matcher(html);
        boolean result = ma.find();
        while(result) {
            String currentText = ma.group();
            int index = ma.start();
            hashMap.put(index, currentText);
            result = ma.find();
        }
        return hashMap;
    }

    /**
     * Returns the first quoted src made of word characters, '/', '-' and '.', such as "a/b.png";
     * otherwise it returns an empty string.
     */
    public static String getImageSrcText(String html) {
        String regxp = "<img[^>]*src\\s*=\\s*['\"]([\\w/\\-\\.]*)['\"][^>]*";
        Pattern pa = Pattern.compile(regxp);
        Matcher ma = pa.matcher(html);
        if (ma.find()) {
            return ma.group(1);
        } else {
            return "";
        }
    }

    /**
     * Each matched tag becomes its attribute text up to the regxpForTag attribute plus the
     * rewritten value. For example, '<img alt="x" src="a.png">' with img, src and "]" gives
     * 'alt="x" [#a.png]'. A value without a dot gets regxpForTagAttrib as its prefix instead. A
     * tag without that attribute becomes empty.
     */
    public static String replaceHtmlTag(String html,String htmlTag,String regxpForTag,String regxpForTagAttrib,String replaceSign){
        String regxpForHtmlTag = "<\\s*"+htmlTag+"\\s+([^>]*)\\s*>";
        String regxpForAttrib = regxpForTag + "=\"([^\"]+)\"";
        Pattern patternForTag = Pattern.compile(regxpForHtmlTag);
        Pattern patternForAttrib = Pattern.compile(regxpForAttrib);
        Matcher matcherForTag = patternForTag.matcher(html);
        StringBuffer sb = new StringBuffer();
        boolean result = matcherForTag.find();
        while(result) {
            StringBuffer sbreplace = new StringBuffer();
            Matcher matcherForAttrib = patternForAttrib.matcher(matcherForTag.group(1));
            if(matcherForAttrib.find()) {
                String s = matcherForAttrib.group(1);
                if(s.contains(".")) {
                    s = "[#" + s + replaceSign;
                } else {
                    s = regxpForTagAttrib + s + replaceSign;
                }
                matcherForAttrib.appendReplacement(sbreplace, s);
            }
            matcherForTag.appendReplacement(sb,sbreplace.toString());
            result = matcherForTag.find();
        }
        matcherForTag.appendTail(sb);
        return sb.toString();
    }

    /**
     * The greedy first group converts the last marker on the line in each pass, so "a[/smile]b"
     * becomes 'a<img src="smile"/>b'. Recursion stops because the inserted tag adds no marker.
     */
    public static String transformTohtml(String html) {
        Pattern pa = Pattern.compile(regxp);
        Matcher ma = pa.matcher(html);
        if(ma.find()) {
            String g1 = ma.group(1);
            String g2 = ma.group(2);
            String g3 = ma.group(3);
            html = g1 + "<img src=\"" + g2 + "\"/>" + g3;
            return transformTohtml(html, pa);
        } else {
            return html;
        }
    }

    /**
     * The caller's pattern needs three groups: the text before, the src and the text after.
     */
    public static String transformTohtml(String html, String params) {
        Pattern pa = Pattern.compile(params);
        Matcher ma = pa.matcher(html);
        if(ma.find()) {
            String g1 = ma.group(1);
            String g2 = ma.group(2);
            String g3 = ma.group(3);
            html = g1 + "<img src=\"" + g2 + "\"/>" + g3;
            return transformTohtml(html, pa);
        } else {
            return html;
        }
    }

    private static String transformTohtml(String html, Pattern pa){
        Matcher ma = pa.matcher(html);
        if(ma.find()) {
            String g1 = ma.group(1);
            String g2 = ma.group(2);
            String g3 = ma.group(3);
            html = g1 + "<img src=\"" + g2 + "\"/>" + g3;
            return transformTohtml(html, pa);
        } else {
            return html;
        }
    }

    /**
     * Removes each tag whose text after '<' does not begin with br or img. The check is on the
     * prefix only, so "</br>" and "<b>" are removed.
     */
    public static String FilterHtml(String htmlText){
        return htmlText.replaceAll("<(?!br|img)[^>]+>", "").trim();
    }


    /**
     * Deletes [#name] markers with their content: "x[#a.png]y" becomes "xy".
     */
    public static String transformTohtmlA(String html) {
        Pattern pa = Pattern.compile(regxp_a);
        Matcher ma = pa.matcher(html);
        if(ma.find()) {
            String g1 = ma.group(1);
            String g2 = ma.group(2);
            String g3 = ma.group(3);
            html = g1 + g3;
            return transformTohtmlA(html, pa);
        } else {
            return html;
        }
    }

    private static String transformTohtmlA(String html, Pattern pa) {
        Matcher ma = pa.matcher(html);
        if(ma.find()) {
            String g1 = ma.group(1);
            String g2 = ma.group(2);
            String g3 = ma.group(3);
            html = g1 + g3;
            return transformTohtmlA(html, pa);
        } else {
            return html;
        }
    }

    /**
     * Each distinct [#...] token is expanded once and then every copy is replaced, so "[#a.png]"
     * becomes '<img src="a.png"/>'.
     */
    public static String findImages(String html) {
        HashMap<String, String> map = new HashMap<String, String>();
        Pattern p = Pattern.compile("\\[#[^\\]]+]");
        Matcher m = p.matcher(html);
        boolean result = m.find();
        while(result) {
            String s = m.group();
            map.put(s, transformTohtml(s, regxp_a));
            result = m.find();
        }
        Set<String> keySet = map.keySet();
        for(String key : keySet) {
            html = html.replace(key, map.get(key));
        }
        return html;
    }

    /**
     * Works the same way for [/...] markers.
     */
    public static String findEmoticon(String html) {
        HashMap<String, String> map = new HashMap<String, String>();
        Pattern p = Pattern.compile("\\[/[^\\]]+]");
        Matcher m = p.matcher(html);
        boolean result = m.find();
        while(result) {
            String s = m.group();
            map.put(s, transformTohtml(s, emoticon_regxp));
            result = m.find();
        }
        Set<String> keySet = map.keySet();
        for(String key : keySet) {
            html = html.replace(key, map.get(key));
        }
        return html;
    }

    /**
     * '.' does not match line breaks, so a match and its three groups cover a single line.
     */
    private static final String regxp = "(.*)\\[/(.*)\\](.*)";
    private static final String regxp_a = "(.*)\\[#(.*)\\](.*)";
    private static final String image_regxp = "(.*)\\[#(.*)\\](.*)";
    private static final String emoticon_regxp = "(.*)\\[/(.*)\\](.*)";
}
