// Stand-in for the unserved old jpinyin package (opensource.jpinyin): getPinYin hands on to
// pinyin4j, which the build serves.
package opensource.jpinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Full pinyin of a text in lower case without tones or separators; other characters are kept.
 */
public class PinyinHelper {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c).toLowerCase());
        }
        return builder.toString();
    }
}
