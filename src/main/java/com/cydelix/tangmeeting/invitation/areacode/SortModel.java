/*
 * A plain serializable holder of a country's name, code, pinyin and sortLetters. Nothing here
 * derives sortLetters from pinyin, so whoever fills the model must set both.
 */
package com.cydelix.tangmeeting.invitation.areacode;

/** A country with its calling code, sorted by the first letter of its pinyin. */
public class SortModel implements java.io.Serializable {
    private String name;
    private String code;
    private String pinyin;
    /**
     * SortAdapter groups rows by this string's first character, upper-cased.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
