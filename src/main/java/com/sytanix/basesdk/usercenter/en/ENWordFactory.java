/*
 * Wraps EN items in ENWord objects by splitting each item's trimmed english() text on single
 * spaces. createENWord stores the split words, the first character of every non-empty word, their
 * summed length and the first word's initial in upper case. createENWordList applies it to each
 * list item and skips those that give null.
 */
package com.sytanix.basesdk.usercenter.en;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ENWordFactory {

    final static char     DEF_CHAR            = '#';
    public static <T extends EN> ArrayList<ENWord<T>> createENWordList(List<T> list){
        // Returns null, not an empty list, for null or empty input.
        if(list == null || list.isEmpty()){
            return null;
        }
        ArrayList<ENWord<T>> wordList = new ArrayList<>(list.size());
        for(T t : list){
            ENWord<T> word = createENWord(t);
            if(word != null){
                wordList.add(word);
            }
        }
        return wordList;
    }

    public static <T extends EN> ENWord<T> createENWord(T t){
        if(t == null || t.english() == null){
            return null;
        }
        String text = t.english().trim();
        if(TextUtils.isEmpty(text)){
            return null;
        }
        ENWord<T> word = new ENWord<>(t);
        String[] words;
        // Double spaces leave empty strings: "New  York" gives the words New, "" and York, the
        // firstChars "NY" and a total length of 7.
        if(text.contains(" ")){
            words = text.split(" ");
        }else{
            words = new String[]{text};
        }
        StringBuilder firstChars = new StringBuilder();
        int wordsTotalLength = 0;
        for(int i =0;i<words.length;i++){
            if(words[i].length() > 0){
                firstChars.append(words[i].charAt(0));
            }
            wordsTotalLength += words[i].length();
        }
        word.words = words;
        word.firstChar = getFirstChar(words);
        word.firstChars = firstChars.toString();
        word.wordsTotalLength = wordsTotalLength;
        return word;
    }

    private static char getFirstChar(String[] sourceStr) {
        if (sourceStr != null && sourceStr.length > 0) {
            String word = sourceStr[0];
            if(word.length() > 0){
                return charToUpperCase(word.charAt(0));
            }
        }
        return DEF_CHAR;
    }

    private static char charToUpperCase(char c) {
        // Only ASCII a to z are shifted; any other character is returned unchanged.
        if (c >= 'a' && c <= 'z') {
            return (char) (c - 32);
        }
        return c;
    }
}
