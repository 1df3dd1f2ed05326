/*
 * Static helpers for text handling, all without state. They cover size and number formatting,
 * tolerant parsing of strings into numbers, and joining arrays, lists and SparseArray keys into
 * comma-separated strings. Others escape text for quoting, JSON and URLs, add link spans for
 * contact names, convert to pinyin, hash, and pull @mentions out of text. Each method works only
 * on its arguments. Several parse and decode helpers log through LogUtil and return a default or
 * the input unchanged instead of throwing.
 */
package com.sellelor.calendarsdk.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类StringUtil的实现描述：String 处理相关的工具类
 */
public class StringUtil {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = StringUtil.class.getSimpleName();
    /**
     * Matches '@', a run of non-whitespace and exactly one whitespace character;
     * regexAtUserStringList strips the first and last character of each match to get the name.
     */
    public static final String AT_USER_PATTERN_KEY = "\\@\\S+\\s{1}";

    /**
     * Whether the string is null|""|"  ".
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Trimming first makes whitespace-only strings count as empty, and null is checked before
        // trim so it does not throw.
        String trim = str == null ? null : str.trim();
        return trim == null || trim.equals("");
    }

    /**
     * format file size
     *
     * @param fileSize
     * @return
     */
    public static String parseFileSize(long fileSize) {
        String formatFilesize = "";
        // Each step divides by 1024 with integer truncation and keeps that unit while the value is
        // under 2048. So 5000 becomes 4KB (5000/1024 = 4) and 2047 stays 2047B. A size of 2048 GB
        // or more matches no branch and returns the empty string.
        if (fileSize < 2048) {
            formatFilesize = String.valueOf(fileSize) + "B";
        } else {
            fileSize = fileSize / 1024;
            if (fileSize < 2048) {
                formatFilesize = String.valueOf(fileSize) + "KB";
            } else {
                fileSize = fileSize / 1024;
                if (fileSize < 2048) {
                    formatFilesize = String.valueOf(fileSize) + "MB";
                } else {
                    fileSize = fileSize / 1024;
                    if (fileSize < 2048) {
                        formatFilesize = String.valueOf(fileSize) + "GB";
                    }
                }
            }
        }
        return formatFilesize;
    }

    public static final String getFileLength(long filesize) {
        // power is the index of the highest set bit divided by 10, which is how many times 1024
        // fits. 5000 has its top bit at 12, giving power 1 and 5000>>>10 = 4, so 4KB. Zero gives
        // (-1)/10 = 0 and prints 0B, and power 4 or more is shown in TB.
        final int power = (64 - Long.numberOfLeadingZeros(filesize) - 1) / 10;
        switch (power) {
            case 0:
                return filesize + "B";
            case 1:
                return (filesize >>> 10) + "KB";
            case 2:
                return (filesize >>> 20) + "MB";
            case 3:
                return (filesize >>> 30) + "GB";
            default:
                return (filesize >>> 40) + "TB";
        }
    }

    // 保留 length 位小数
    public static final String getFileLength(long filesize, int length) {
        // DecimalFormat built for the default locale, so the separators follow the device locale;
        // length caps only the fraction digits, and trailing zeros are dropped.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(length);
        // Same unit choice as the one-argument version, but the value is shifted one unit less and
        // then divided by 1024.0 so a fraction survives: 5000 with length 2 is 4.8828125, shown as
        // 4.88KB.
        final int power = (64 - Long.numberOfLeadingZeros(filesize) - 1) / 10;
        switch (power) {
            case 0:
                return filesize + "B";
            case 1:
                return df.format(filesize / 1024.0) + "KB";
            case 2:
                return df.format((filesize >>> 10) / 1024.0) + "MB";
            case 3:
                return df.format((filesize >>> 20) / 1024.0) + "GB";
            default:
                return df.format((filesize >>> 30) / 1024.0) + "TB";
        }
    }

    public static String getToken() {
        // Epoch seconds fit in an int here, and only their lowest eight decimal digits are used.
        int time = (int) (System.currentTimeMillis() / 1000);
        StringBuilder sb = new StringBuilder();
        // Each pass takes the lowest decimal digit, so the digits come out reversed and a shorter
        // number is padded with trailing zeros: 123456789 gives 98765432.
        for (int i = 0, j; i < 8; ++i) {
            j = time % 10;
            time /= 10;
            sb.append(j);
        }
        return sb.toString();
    }

    public static String getFormatRate(long rate) {
        String format = "";
        String temp = String.valueOf(rate);
        int len = temp.length();
        // A comma is cut in before each group of three digits from the right. For 1234567 the
        // length-7 step gives 1, and leaves 234567, the length-6 step adds 234, and leaves 567,
        // giving 1,234,567.
        if (len > 12) {
            format = temp.substring(0, len - 12) + ",";
            temp = temp.substring(len - 12);
            len = temp.length();
        }
        if (len > 9) {
            format += temp.substring(0, len - 9) + ",";
            temp = temp.substring(len - 9);
            len = temp.length();
        }
        if (len > 6) {
            format += temp.substring(0, len - 6) + ",";
            temp = temp.substring(len - 6);
            len = temp.length();
        }
        if (len > 3) {
            format += temp.substring(0, len - 3) + ",";
            temp = temp.substring(len - 3);
            len = temp.length();
        }
        format += temp;
        return format;
    }

    /**
     * encode string if need
     *
     * @param src
     * @return
     */
    public static String escape(String src) {
        if (src == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again.
        String converted = src.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
        String ret = null;
        // The input comes back unquoted only when nothing needed escaping and it has no space or
        // '#'. Otherwise it is wrapped in double quotes, so a b comes back as "a b".
        if (converted.equals(src) && converted.contains(" ") == false && converted.contains("#") == false) {
            ret = src;
        } else {
            ret = "\"" + converted + "\"";
        }
        return ret;
    }

    /**
     * 反转义方法
     *
     * @param src
     * @return
     */
    public static String unescape(String src) {
        // Decodes %XX (two hex digits) and %uXXXX (four hex digits) into single chars and copies
        // all other text unchanged, so a%20b%u0041 becomes a bA. Text after each % is parsed as
        // hex, so the input must hold complete escapes.
        StringBuffer buffer = new StringBuffer();
        buffer.ensureCapacity(src.length());
        int pos = 0, lastPos = 0;
        while (lastPos < src.length()) {
            // 返回次索引处在此字符串中第一次出现"%"的索引
            pos = src.indexOf("%", lastPos);
            // pos equals lastPos only when the scan sits on a %, so the escape is decoded and both
            // indices move past it.
            if (pos == lastPos) {
                if (src.charAt(pos + 1) == 'u') {
                    char ch = (char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16);
                    buffer.append(String.valueOf(ch));
                    pos += 6;
                } else {
                    char ch = (char) Integer.parseInt(src.substring(pos + 1, pos + 3), 16);
                    buffer.append(String.valueOf(ch));
                    pos += 3;
                } // end if else
                lastPos = pos;
            } else {
                // No % remains: copy the tail and end the loop.
                if (pos == -1) {
                    buffer.append(src.substring(lastPos));
                    lastPos = src.length();
                    pos = src.length();
                } else {
                    // Copy the plain run up to the next %, which the next pass decodes.
                    buffer.append(src.substring(lastPos, pos));
                    lastPos = pos;
                }
            } // end if else
        } // end while
        return buffer.toString();
    }

    /**
     * Concatenates left then right into a new array. When one side is null the other array itself
     * is returned, not a copy, and two nulls give null.
     */
    public static int[] copy(int[] left, int[] right) {
        if (left == null)
            return right;
        else if (right == null)
            return left;
        else {
            int[] result = new int[left.length + right.length];
            System.arraycopy(left, 0, result, 0, left.length);
            System.arraycopy(right, 0, result, left.length, right.length);
            return result;
        }
    }

    public static int parseStringToInt(String str) {
        return parseStringToInt(str, 0);
    }

    /**
     * Only an optional minus sign followed by digits is parsed, and anything else, including null
     * or empty, gives defaultVal. Digits that overflow int, such as 3000000000, fail
     * Integer.parseInt and give 0, not defaultVal.
     */
    public static int parseStringToInt(String str, int defaultVal) {
        str = str == null ? "" : str.trim();
        int result;
        if (str.matches("[-]?\\d+")) {
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "parseStringToInt Error with Sring value = " + str);
                result = 0;
            }
        } else {
            result = defaultVal;
        }
        return result;
    }

    /**
     * Uses the same digit check as parseStringToInt. A value outside the long range is not caught
     * here, so the NumberFormatException from Long.parseLong reaches the caller.
     */
    public static long parseStringToLong(String str, long defaultValue) {
        str = str == null ? "" : str.trim();
        long result;
        if (str.matches("[-]?\\d+")) {
            result = Long.parseLong(str);
        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Any text Float.parseFloat accepts is used, including forms such as 1e3 or NaN; null, empty
     * or malformed input is logged and defaultVal returned.
     */
    public static float parseStringToFloat(String str, float defaultVal) {
        float result = defaultVal;
        str = str == null ? "" : str.trim();
        try {
            result = Float.parseFloat(str);
        } catch (Exception ex) {
            LogUtil.w(TAG, "parseStringToFloat->exception: %s", ex.getMessage());
        }
        return result;
    }


    /**
     * 分割以"，"分隔的int类型数组
     */
    public static String parseJsonIntArrayToStr(JSONArray jArray) throws JSONException {
        // Joins with commas and no trailing separator; an element that cannot be read as an int
        // makes getInt throw JSONException.
        int n = jArray.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(jArray.getInt(i));
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * JsonArray转化成int[]
     */
    public static int[] parseJsonArrayToIntArray(JSONArray jArray) throws JSONException {
        int[] res = new int[jArray.length()];
        for (int j = 0; j < res.length; j++) {
            res[j] = jArray.getInt(j);
        }
        return res;
    }

    /**
     * int[]转JsonArray
     */
    public static JSONArray parseIntArrayToJsonArray(int[] uids) {
        // Null in gives null out; an empty array gives an empty JSONArray.
        if (uids == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int uid : uids) {
            jsonArray.put(uid);
        }
        return jsonArray;
    }

    /**
     * 分割以"，"分隔的字符串
     */
    public static String parseListToStr(List<?> list) {
        // A null list gives an empty string; each element is appended in its string form, so a
        // null element appears as null.
        if (list == null)
            return "";
        int n = list.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(list.get(i));
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * 分割以"，"分隔的数组
     */
    public static String parseIntArrayToStr(int[] list) {
        if (list == null)
            return "";
        int n = list.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(list[i]);
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Elements are joined as they are, so an element that itself contains a comma cannot be told
     * apart after joining.
     */
    public static String parseStringArrayToStr(String[] list) {
        if (list == null)
            return "";
        int n = list.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(list[i]);
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public static String parseLongArrayToStr(long[] list) {
        if (list == null)
            return "";
        int n = list.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(list[i]);
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * 分割以"，"分隔的SparseArray
     */
    public static String parseSparseArrayToStr(SparseArray<?> list) {
        // Only the keys are joined, in the SparseArray's ascending key order, and the values are
        // ignored.
        if (list == null)
            return "";
        int n = list.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(list.keyAt(i));
            if (i != n - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * SparseArray 返回所有key
     */
    public static int[] getKeysFromSparseArray(SparseArray<?> list) {
        // Keys come back in ascending order; unlike parseSparseArrayToStr, a null array is not
        // handled here.
        int len = list.size();
        int[] keys = new int[len];
        for (int i = 0; i < len; i++) {
            keys[i] = list.keyAt(i);
        }
        return keys;
    }


    /**
     * 生成SpannableString的Uri, eg: gnet://com.sellelor.uc/contacter/2302
     *
     * @param message
     * @param sa      key=uid, value=nickname|contactName
     * @return
     */
    public static SpannableString createContacterSpannable(String message, SparseArray<String> sa) {
        // Each name links only its first occurrence in message to the contacter URI for its uid.
        // Names not found are logged and skipped. The spans go on a SpannableString of message, so
        // the text itself is unchanged.
        int len = sa.size();
        SpannableString sp = new SpannableString(message);
        for (int i = 0; i < len; i++) {
            int uid = sa.keyAt(i);
            String name = sa.valueAt(i);
            int index = message.indexOf(name);
            if (index < 0) {
                LogUtil.w(TAG, "createContacterSpan->not found %s in %s", name, message);
            } else {
                sp.setSpan(new URLSpan("gnet://com.sellelor.uc/contacter/" + uid), index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    /**
     * 字符串编码转致ut-f8
     *
     * @param str
     * @return
     */
    public static String string2utf8String(String str) {
        String utf8Str = str;
        try {
            // Encodes with the platform default charset and decodes those bytes as UTF-8, so the
            // result equals the input whenever the default is UTF-8; on failure the input is
            // returned.
            utf8Str = new String(str.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "string2utf8String fialed'", e);
        }
        return utf8Str;
    }

    /**
     * 电话号码解析为long
     *
     * @param phoneStr
     * @return
     */
    public static long parsePhoneToLong(String phoneStr) {
        // Non-digit characters are dropped before parsing, so (12) 3-45 gives 12345. A string with
        // no digits, or too many to fit a long, gives 0.
        if (TextUtils.isEmpty(phoneStr))
            return 0;
        int length = phoneStr.length();
        StringBuffer phone = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char c = phoneStr.charAt(i);
            if (Character.isDigit(c)) {
                phone.append(c);
            }
        }
        try {
            return Long.parseLong(phone.toString());
        } catch (NumberFormatException e) {
            LogUtil.w(TAG, "parsePhoneToLong->exception: %s", e.getMessage());
            return 0;
        }
    }

    /**
     * 字节数组按16进制的字符串格式打印
     *
     * @param a
     * @return
     */
    public static String bytesToHexString(byte[] a) {
        // Each byte is masked to 0–255, padded to two uppercase hex digits and followed by a
        // space, so {0x0A, (byte) 0xFF} prints as [0A FF ]. A null array is not handled.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < a.length; i++) {
            String res = Integer.toHexString(0xff & a[i]);
            if (res.length() == 1) {
                res = "0" + res;
            }
            sb.append(res.toUpperCase() + " ");
        }
        return "[" + sb.toString() + "]";
    }

    public static boolean isHtmlFormat(String str) {
        if (str == null)
            return false;
        String tmp = str.trim();
        int len = tmp.trim().length();
        if (len < 2)
            return false;
        // Only the first and last characters of the trimmed text are checked, so <b>x</i> and <>
        // both count.
        if (tmp.charAt(0) == '<' && tmp.charAt(len - 1) == '>') {
            return true;
        }
        return false;
    }

    /**
     * Double and single quotes become the HTML entities &quot; and &apos; rather than backslash
     * escapes. Backslash, slash and the control characters \b \f \n \r \t get JSON-style backslash
     * escapes. Null is returned as is.
     */
    public static String replaceJsonSpecialCharactor(String s) {
        if (s == null) {
            return s;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, len = s.length(); i < len; i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * 返回字符串中index处起count个字符的字串
     * 超出str长度则返回 str
     *
     * @param str
     * @param index
     * @param count
     * @return string
     */
    public static String subString(String str, int index, int count) {
        if (str == null)
            return str;
        int len = str.length();
        // Takes count characters when more than count remain after index, else the rest: "abcdef"
        // with index 1 gives bcd for count 3 and bcdef for count 10.
        if (len - index > count) {
            return str.substring(index, index + count);
        }
        return str.substring(index, len);
    }

    /**
     * 扩展URLEncoder的encode，用于将空格转码为%20而非原来的+
     *
     * @param str
     * @return
     */
    public static String urlEncode(String str) {
        if (str == null) {
            return str;
        }
        // URLEncoder.encode(String) uses the platform default charset and writes spaces as +. A
        // literal + is already encoded as %2B, so every + left is a space and becomes %20: a b+c
        // gives a%20b%2Bc.
        return URLEncoder.encode(str).replace("+", "%20");
    }


    public static String urlDecode(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            // URLDecoder would turn + into a space, so each + is first rewritten as %2B and
            // decodes back to a literal plus: a+b%20c gives a+b c. A malformed escape is logged
            // and the input returned undecoded.
            if (str.contains("+")) {
                String encodedStr = urlEncode("+");
                return URLDecoder.decode(str.replace("+", encodedStr));
            }
            return URLDecoder.decode(str);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, e.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return str;
    }

    /**
     * @param name
     * @return 姓名前字母或#
     */
    public static String getPinYinGroup(String name) {
        String sortField = "";
        if (TextUtils.isEmpty(name)) {
            sortField = "#";
        } else {
            // Only the first character is examined after upper-casing, and anything other than
            // A–Z, including digits and Chinese characters, goes under #: bob gives B, 3d gives #.
            sortField = name.substring(0, 1).toUpperCase();
            if (!sortField.matches("[A-Z]")) {
                sortField = "#";
            }
        }
        return sortField;
    }

    /**
     * 转换文本框中的汉字为英文字母，非汉字保持原样
     *
     * @return pyStr 英文字母字符串
     */
    public static String chinese2py(String str, boolean toUpperCase) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        // The format always yields uppercase pinyin without tones, so toUpperCase changes only the
        // non-Chinese characters, where capitalize upper-cases the single char. The input is
        // trimmed first.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 输入拼音不带音调
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写输出
        char[] input = StringUtils.trimToEmpty(str).toCharArray();
        StringBuilder builder = new StringBuilder();
        try {
            for (char c : input) {
                // Only chars in U+4E00 to U+9FA5 are converted. A character with several readings
                // uses only the first, and one with no reading is left out of the output.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (temp != null && temp.length > 0) {
                        if (toUpperCase) {
                            builder.append(StringUtils.capitalize(temp[0]));
                        } else {
                            builder.append(temp[0]);
                        }
                    }
                } else {
                    if (toUpperCase) {
                        builder.append(StringUtils.capitalize(Character.toString(c)));// 首字母大写输出
                    } else {
                        builder.append(Character.toString(c));
                    }
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 判断是否含有中文字符
     *
     * @param str
     * @return
     */
    public static boolean isChinese(String str) {
        // find() succeeds on the first char in U+4E00 to U+9FA5 anywhere in str, so mixed text
        // counts; a null str is not handled.
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }


    public static boolean isValidNetUrl(String urlStr) {
        if (urlStr == null) return false;
        // URLUtil.isNetworkUrl accepts http and https URLs; null is rejected before the call.
        return URLUtil.isNetworkUrl(urlStr);
    }


    public static int[] arrayList2IntArray(List<Integer> list) {
        // Each element is unboxed, so a null element throws NullPointerException.
        int[] intArray = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            intArray[i] = list.get(i);
        }
        return intArray;
    }

    public static boolean equal(String str1, String str2) {
        // Null-safe equality: two nulls are equal, and a null against a non-null is not.
        if (str1 == null && str2 == null)
            return true;
        else if (str1 != null)
            return str1.equals(str2);
        return false;
    }

    public static String collectionToString(Map<?, ?> maps){
        if(maps == null){
            return null;
        }
        // Each entry is written as key=value followed by a comma, the last included, in the map's
        // iteration order. An empty map gives an empty string and a null map gives null.
        Iterator<?> keys = maps.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (keys.hasNext()){
            Object key = keys.next();
            sb.append(key).append('=').append(maps.get(key)).append(',');
        }
        return sb.toString();
    }

    public static String getSignature(String params, String signType){
        MessageDigest digest = null;
        try {
            // signType is the MessageDigest algorithm name. The digest of the UTF-8 bytes is
            // written as lowercase hex, two characters per byte, so MD5 gives 32 characters and
            // SHA-256 gives 64.
            digest = MessageDigest.getInstance(signType);
            digest.reset();
            digest.update(params.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        byte[] byteArray = digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0,len = byteArray.length; i < len; i++) {
            // Single-digit hex values get a leading 0 so every byte takes exactly two characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString().toLowerCase();
    }

    public static List<String> regexAtUserStringList(String text){
        // Null or blank text gives null, while text without mentions gives an empty list.
        if(isEmpty(text)){
            return null;
        }
        Pattern pattern = Pattern.compile(AT_USER_PATTERN_KEY);
        Matcher matcher = pattern.matcher(text);
        List<String> retUserNames = new ArrayList<>();
        // Each match is @name plus one whitespace character, and dropping the first and last
        // character leaves the name. A mention at the very end with no whitespace after it is not
        // matched, so hi @amy @bob returns only amy.
        while(matcher.find()){
            String findStr = matcher.group();
            findStr = findStr.substring(1, findStr.length() - 1);
            retUserNames.add(findStr);
        }
        return retUserNames;
    }
}
