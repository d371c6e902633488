package com.sytanix.basesdk.usercenter.en;

import java.io.Serializable;

/**
 * An item with its English text split into words (ENWordFactory fills the fields); sorts by the
 * upper-cased first letter, then by the text, ignoring case.
 */
public class ENWord<T extends EN> implements Serializable, Comparable<ENWord<T>> {
    public final T data;
    public String[] words;
    public char firstChar;
    public String firstChars;
    public int wordsTotalLength;

    public ENWord(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(ENWord<T> o) {
        if (firstChar != o.firstChar) {
            return firstChar < o.firstChar ? -1 : 1;
        }
        return data.english().trim().compareToIgnoreCase(o.data.english().trim());
    }
}
