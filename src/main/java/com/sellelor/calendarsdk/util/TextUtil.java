/*
 * Builds highlighted text for TextViews. escapeExprSpecialWord turns a search term into a literal
 * regex, highlight colors each match in the text, and setHighlightText puts the result on a view.
 * The two-argument highlight reads its color through MyApplication.
 */
package com.sellelor.calendarsdk.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class TextUtil {
    private static final String TAG = "TextUtil";

    public static SpannableStringBuilder highlight(String text, String target, int color) {
        // Escaping first makes the target match literally, so a.b matches only a.b; matching stays
        // case-sensitive.
        target = escapeExprSpecialWord(target);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(target)) {
            return spannable;
        }

        CharacterStyle span;
        Pattern p = Pattern.compile(target);
        Matcher m = p.matcher(text);
        // A new span is made per match because one span object can cover only one range.
        while (m.find()) {
            span = new ForegroundColorSpan(color);
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableStringBuilder highlight(String text, String target) {
        return highlight(text, target, MyApplication.getInstance().getContext().getResources().getColor(R
                .color.base_text_color_blue));
    }

    public static void setHighlightText(TextView item, String name, String str) {
        // When either string is empty, the view gets the plain name.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(name)) {
            item.setText(TextUtil.highlight(name, str));
        } else {
            item.setText(name);
        }
    }

    /**
     * 用此方法转义特殊字符，特殊字符参考@link java.util.regex.Pattern
     *
     * @param target
     * @return
     */
    public static String escapeExprSpecialWord(String target) {
        String ret = target;
        if (StringUtils.isNotBlank(target)) {
            // The backslash is escaped first so the backslashes added for later characters are not
            // doubled again; a.b becomes a\.b.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (ret.contains(key)) {
                    ret = ret.replace(key, "\\" + key);
                }
            }
        }

        return ret;
    }
}
