package com.sytanix.basesdk.usercenter.cn;

import java.io.Serializable;

/**
 * An item with the pinyin of its Chinese text (CNPinyinFactory fills the fields); sorts by the
 * first letter, '#' after the letters, then by the whole pinyin.
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {
    public final T data;
    public char firstChar;
    public String[] pinyins;
    public String firstChars;
    public int pinyinsTotalLength;

    public CNPinyin(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == CNPinyinFactory.DEF_CHAR) {
                return 1;
            }
            if (o.firstChar == CNPinyinFactory.DEF_CHAR) {
                return -1;
            }
            return firstChar < o.firstChar ? -1 : 1;
        }
        return String.join("", pinyins).compareToIgnoreCase(String.join("", o.pinyins));
    }
}
