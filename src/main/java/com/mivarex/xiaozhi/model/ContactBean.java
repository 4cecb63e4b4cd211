/*
 * Immutable pairing of a phone number with every pinyin reading of the name. getPinyin returns the
 * stored array itself, so callers share it with the bean.
 */
package com.mivarex.xiaozhi.model;

/** A phone contact with every pinyin spelling of its name. */
public class ContactBean {
    private final String phone;
    private final String[] pinyin;

    public ContactBean(String phone, String[] pinyin) {
        this.phone = phone;
        this.pinyin = pinyin;
    }

    public String getPhone() {
        return phone;
    }

    public String[] getPinyin() {
        return pinyin;
    }
}
