/*
 * Builds CNPinyin entries from CN items. Each character of the trimmed text gets its first
 * uppercase, toneless pinyin reading, or the character itself uppercased when it has no reading.
 * From these readings come the per-character array, their initials, their total length and a group
 * letter. Text whose first reading does not start with A to Z gets '#' as its group letter.
 */
package com.sytanix.basesdk.usercenter.cn;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the items' Chinese text into pinyin (pinyin4j) for sorting and the letter index.
 */
public final class CNPinyinFactory {
    /**
     * Group letter for items whose first reading does not start with A to Z; CNPinyin.compareTo
     * sorts it after every letter.
     */
    static final char DEF_CHAR = '#';

    private CNPinyinFactory() {
    }

    /** Null for null or empty input; items without Chinese text are dropped. */
    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<CNPinyin<T>> result = new ArrayList<>(list.size());
        for (T t : list) {
            CNPinyin<T> pinyin = createCNPinyin(t);
            if (pinyin != null) {
                result.add(pinyin);
            }
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        if (t == null || t.chinese() == null) {
            return null;
        }
        // Trimming first keeps leading spaces from setting the group letter, and text that is
        // blank after trimming yields null.
        String text = t.chinese().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String[] pinyins = new String[text.length()];
        StringBuilder firstChars = new StringBuilder();
        int total = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String p = null;
            try {
                String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Only the first of a character's readings is kept; a null or empty array falls
                // through to the fallback below.
                if (all != null && all.length > 0) {
                    p = all[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                p = null;
            }
            if (p == null) {
                // A character with no reading stands for itself: 'a' becomes "A" and still groups
                // under A, while '3' stays "3" and so gets '#'.
                p = String.valueOf(Character.toUpperCase(c));
            }
            pinyins[i] = p;
            firstChars.append(p.charAt(0));
            total += p.length();
        }
        CNPinyin<T> pinyin = new CNPinyin<>(t);
        pinyin.pinyins = pinyins;
        char first = pinyins[0].charAt(0);
        pinyin.firstChar = first >= 'A' && first <= 'Z' ? first : DEF_CHAR;
        pinyin.firstChars = firstChars.toString();
        pinyin.pinyinsTotalLength = total;
        return pinyin;
    }
}
