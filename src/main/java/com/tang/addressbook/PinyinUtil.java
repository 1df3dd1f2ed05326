/*
 * Converts text one char at a time through pinyin4j with a single output format built per call,
 * joining the results with no separators; null text gives an empty string.
 */
package com.tang.addressbook;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Writes Chinese characters in pinyin (lower case, no tones); other characters stay as they are. */
public class PinyinUtil {
    public static String hanziToPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder result = new StringBuilder();
        // Works on UTF-16 chars, so a character outside the basic plane gets no reading per half
        // and comes out unchanged as its two halves.
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // cannot happen with this format
            }
            // Where pinyin4j gives no reading, as for letters and digits, the char is kept, so
            // "ab" stays "ab". Where it gives several readings, only the first is used.
            result.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return result.toString();
    }
}
