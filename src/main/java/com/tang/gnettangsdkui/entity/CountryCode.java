/*
 * An unchangeable pair of a country name and its calling code, both kept as the strings given and
 * read through getters.
 */
package com.tang.gnettangsdkui.entity;

/** A country's calling code, as the calendar's search lists it. */
public class CountryCode {
    private final String name;
    private final String code;

    public CountryCode(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
