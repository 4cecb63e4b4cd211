/*
 * Checks which values DeviceUtils.isPhoneNumber accepts as dialable. Also checks that the
 * comma-separated pinyin candidates of two names overlap only when the names can sound alike.
 */
package com.mivarex.xiaozhi.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Which spoken values are numbers to dial, and which contacts a spoken name meets. */
public class ContactMatchTest {

    @Test
    public void phoneNumbers() {
        // Eleven digits starting with 1 pass, with or without spaces and a hyphen, as do eleven
        // digits starting with 0 and five digits. Two digits, a leading 2 or plain text fail.
        assertTrue(DeviceUtils.isPhoneNumber("13812345678"));
        assertTrue(DeviceUtils.isPhoneNumber("138 1234-5678"));
        assertTrue(DeviceUtils.isPhoneNumber("01088886666"));
        assertTrue(DeviceUtils.isPhoneNumber("10086"));
        assertFalse(DeviceUtils.isPhoneNumber("12"));
        assertFalse(DeviceUtils.isPhoneNumber("23812345678"));
        assertFalse(DeviceUtils.isPhoneNumber("张三"));
    }

    /**
     * Splits the candidate string into the list of spellings that one name can be read as.
     */
    private static List<String> spellings(String name) {
        return Arrays.asList(PinyinUtils.toPinyinCandidates(PinyinUtils.toPinyin(name)).split(","));
    }

    @Test
    public void aSpokenNameMeetsAContactWrittenWithOtherCharacters() {
        // 曾 has two readings, so both the zeng and the ceng spelling appear. 增 meets it through
        // zengwei, while 张 shares no spelling with it.
        assertTrue(spellings("曾伟").contains("zengwei"));
        assertTrue(spellings("曾伟").contains("cengwei"));
        assertTrue(spellings("增伟").stream().anyMatch(spellings("曾伟")::contains));
        assertFalse(spellings("张伟").stream().anyMatch(spellings("曾伟")::contains));
        assertTrue(spellings("Amy").contains("amy"));
    }
}
