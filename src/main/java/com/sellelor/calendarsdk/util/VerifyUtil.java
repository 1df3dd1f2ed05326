package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class VerifyUtil {

    public static final String EMOJI_PATTERN = "\\[[a-zA-Z0-9]{3,6}\\]";
    public static final String LETTER_PATTERN = "[a-zA-Z]";
    public static final String NUMBER_PATTERN = "[0-9]";
    public static final String SPECIAL_CHAR_PATTERN = "[~\\!@#\\$%\\^\\&\\*\\(\\)_\\+\\-=\\.,;:><?|]";

    /**
     * Returns 0 when valid, otherwise the code of the first check that fails. Because the checks
     * run in this order, an over-long address reports 3003 even if it is also malformed.
     */
    public static int isEmailValid(Context context, String email) {
        if (!isNotNull(email)) {
            return 3001;
        }

        if (email.length() > 50) {
            return 3003;
        }

        if (email.endsWith(".")) {
            return 3004;
        }

        if (email.contains("..")) {
            return 3005;
        }

        // The top-level part needs at least two letters, and each domain label may hold one inner
        // hyphen.
        String regex =
                "^([a-z0-9A-Z]+[-|\\.\\_]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches() ? 0 : 3002;
    }

    /**
     * checking the phone number format
     *
     * @param phoneNum : the phone_num should contain 6 to 30 characters. The characters "#", "-"
     *                 and numbers are allowed.
     *                 1) "#" and "-" can't be the end.
     *                 2) "+" can't exist in the phone_num.
     */
    public static int isPhoneNumValid(Context context, String phoneNum) {
        // The checks run in order, so a trailing '#' or '-' gives 3008 before the length rule can
        // give 3010.
        if (!isNotNull(phoneNum)) {
            return 3006;
        }

        if (phoneNum.contains("+")) {
            return 3007;
        }

        if (phoneNum.contains("#") || phoneNum.contains("-")) {
            final int lastIndex = phoneNum.length() - 1;
            // Only the last character is tested here. A '#' or '-' anywhere else passes.
            if (phoneNum.lastIndexOf('#') == lastIndex || phoneNum.lastIndexOf('-') == lastIndex) {
                return 3008;
            }
        }

        // The length counts the untrimmed string. Any spaces then fail the regex with 3009.
        if (phoneNum.length() < 6 || phoneNum.length() > 30) {
            return 3010;
        }

        String regex = "[+#\\-0-9]{6,30}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches() ? 0 : 3009;
    }

    public static boolean isTelephoneNumber(final String phoneNum) {
        // matches() needs the whole string, so each alternative means exactly 11 digits starting
        // with 13, 15 or 18.
        String regex = "^13[0-9]{1}[0-9]{8}$|15[0-9]{1}[0-9]{8}$|18[0-9]{1}[0-9]{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    /**
     * check if the corresponding number is right
     * if satisfy 1\\d{10}
     */
    public static boolean isChineseTelephone(String phoneNum) {
        String regex = "1\\d{10}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNum);

        return matcher.matches();
    }

    /**
     * check if the string contains only digits
     */
    public static boolean isNumber(String str) {
        // Because of '*', the empty string matches and returns true.
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

    /**
     * The user name must not be blank, must be at most 30 characters long
     * and must not contain "&", "%", "\"", "'" or "\\".
     */
    public static int isUserNameValid(Context context, String userName) {
        if (!isNotNull(userName)) {
            return 3011;
        }

        if (userName.length() > 30) {
            return 3013;
        }

        // The pattern must cover the whole string, so one forbidden character anywhere gives 3012.
        String regex = "[^&%\"'\\\\]{1,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(userName);
        return matcher.matches() ? 0 : 3012;
    }

    public static int isPasswordValid(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return 3020;
        }

        int size = password.length();
        if (size < 8 || size > 20) {
            // The length rule and the character rule both report 2021.
            return 2021;
        }

        // Inside the class, ")-=" is a range, so every character from ')' to '=' is accepted,
        // including ',', '.', '/', ':' and ';'.
        if (!password.matches("[a-zA-Z0-9!@#$%~^&*()-=_+{}\\[\\]?]+")) {
            return 2021;
        }

        return 0;
    }

    public static boolean contain(String keyword, String str) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(str)) {
            return false;
        }

        // keyword is quoted before compiling, so it is matched as literal text.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * check if the conference name is valid.
     * valid name:
     * name [+/-/,] name
     * support Chinese/ English letter/ Numbers/ "-"/ "."/ "_"/  " "/ ","
     * ","/ "-"(when if the start or the end of the name) there are invalid name.
     */
    public static int isConferenceNameValid(Context context, String name) {
        if (!isNotNull(name)) {
            return 3014;
        }

        // The length is checked on the untrimmed name, before any character is checked.
        if (name.length() > 50) {
            return 3016;
        }

        char[] array = name.toCharArray();
        // The punctuation '-', '.', '_', ' ' and ',' is accepted only between other characters. A
        // name that starts or ends with it, such as a single "-", gives 3015.
        for (int i = 0; i < array.length; i++) {
            //中文unicode范围
            if (array[i] >= 0x4e00 && array[i] <= 0x9fa5) {
                continue;
            }

            if (('A' <= array[i] && array[i] <= 'Z')
                    || ('a' <= array[i] && array[i] <= 'z') || ('0' <= array[i] && array[i] <= '9')) {
                continue;
            } else if ((array[i] == '-' || array[i] == '.' || array[i] == '_'
                    || array[i] == ' ' || array[i] == ',') && i != 0 && i != (array.length - 1)) {
                continue;
            } else {
                return 3015;
            }
        }

        return 0;
    }

    private static String[] getMobilePhonePrefixByCountryCode(String countryCode) {
        // A null countryCode throws here. Any code other than "86" or "+86" gives an empty array.
        if (countryCode.equals("86") || countryCode.equals("+86")) {
            return new String[]{"130", "131", "132", "133", "134", "135", "136", "137", "138",
                    "139", "145", "147", "150", "151", "152", "153", "155", "156", "157", "158",
                    "159", "180", "181", "182", "185", "186", "187", "188", "189"};
        } else {
            return new String[]{};
        }
    }

    public static String completePhoneNum(String phoneNum, Context context) {
        return null;
    }


    /**
     * This trims, so a whitespace-only string counts as null here. isNull does not trim and treats
     * "  " as not null.
     */
    public static boolean isNotNull(String text) {
        return (text != null && text.trim().length() != 0);
    }

    public static boolean isNull(String text) {
        return (text == null || text.length() == 0);
    }

    /**
     * checks for null or empty
     *
     * @return true if the reference is either null or empty
     * false otherwise.
     */
    public static <E> boolean isNullOrEmpty(Collection<E> items) {
        if (null == items) {
            return true;
        }

        return (0 == items.size());
    }

    /**
     * checks for null or empty
     *
     * @return true if the reference is either null or empty
     * false otherwise.
     */
    public static <K, V> boolean isNullOrEmpty(Map<K, V> keyValues) {
        if (null == keyValues) {
            return true;
        }

        return (0 == keyValues.size());
    }

    /**
     * checks for null or empty
     *
     * @return true if array reference is either null or empty
     * false otherwise.
     */
    public static <T> boolean isNullOrEmpty(T[] items) {
        if (null == items) {
            return true;
        }

        return (0 == items.length);
    }

    /**
     * checks for null or empty
     *
     * @return true if array reference is either null or empty
     * false otherwise.
     */
    public static boolean isNullOrEmpty(JSONArray item) {
        if (null == item) {
            return true;
        }

        return (0 == item.length());
    }
}
