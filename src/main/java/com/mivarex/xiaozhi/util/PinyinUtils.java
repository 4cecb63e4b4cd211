/*
 * Turns Chinese text into toneless pinyin with every reading of each character, then expands that
 * into all whole-name spellings. toPinyin runs first; toPinyinCandidates parses its format of
 * spaces between characters and '|' between readings. Characters that pinyin4j cannot read pass
 * through in lower case.
 */
package com.mivarex.xiaozhi.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Toneless pinyin of names, so that a spoken name meets a contact whatever its characters. */
public class PinyinUtils {
    /**
     * The product of readings grows fast: three characters with four readings each already make
     * 64, so any more are dropped.
     */
    private static final int MAX_CANDIDATES = 64;

    /**
     * Each character's readings joined by "|", characters separated by spaces: 曾伟 gives
     * "ceng|zeng wei". Anything not Chinese stays as it is, in lower case.
     */
    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so 吕 gives lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                // Null for characters that are not Chinese; an exception is logged and then
                // handled the same way.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                LogUtil.e("xinxi", e.toString());
            }
            // A space goes before every character but the first, so a space inside the text
            // becomes a run of spaces, whose empty parts toPinyinCandidates skips.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (readings == null || readings.length == 0) {
                sb.append(Character.toLowerCase(c));
            } else {
                // Without tones, readings that differ only by tone are the same string; the set
                // keeps one of each, in the library's order.
                Set<String> unique = new LinkedHashSet<>();
                for (String reading : readings) {
                    unique.add(reading);
                }
                sb.append(String.join("|", unique));
            }
        }
        return sb.toString();
    }

    /** Every spelling of a toPinyin result, comma separated: "ceng|zeng wei" gives "cengwei,zengwei". */
    public static String toPinyinCandidates(String pinyin) {
        List<String> candidates = new ArrayList<>();
        // Seeded with one empty prefix, so the first part's readings become the first candidates;
        // empty input leaves only this and returns an empty string.
        candidates.add("");
        for (String part : pinyin.split(" ")) {
            if (part.isEmpty()) {
                continue;
            }
            List<String> next = new ArrayList<>();
            for (String prefix : candidates) {
                for (String reading : part.split("\\|")) {
                    // The cap is checked on each addition, so the earliest combinations are kept
                    // and later ones dropped.
                    if (next.size() < MAX_CANDIDATES) {
                        next.add(prefix + reading);
                    }
                }
            }
            candidates = next;
        }
        return String.join(",", candidates);
    }
}
