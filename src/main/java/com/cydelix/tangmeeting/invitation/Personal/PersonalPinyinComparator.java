/*
 * Orders contacts by their letters string, with "@" before all others and "#" after all others.
 * Everything else uses String.compareTo, so "A" sorts before "B" and "#" after "Z".
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.text.TextUtils;

import com.cydelix.db.bean.BeanContactLocal;

import java.util.Comparator;

public class PersonalPinyinComparator implements Comparator<BeanContactLocal> {

    @Override
    public int compare(BeanContactLocal o1, BeanContactLocal o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...进行排序

        if (TextUtils.equals(o1.getLetters(), o2.getLetters())) {
            return 0;
        } else if (TextUtils.equals("@", o1.getLetters())
                || TextUtils.equals("#", o2.getLetters())) {
            return -1;
        } else if (TextUtils.equals("#", o1.getLetters())
                || TextUtils.equals("@", o2.getLetters())) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }

    }
}
