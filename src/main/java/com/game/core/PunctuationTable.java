/*
 * Shares an array of four full-width punctuation marks as strings.
 */
package com.game.core;

public final class PunctuationTable {
    public static String[] PUNCTUATION_MARKS = new String[]{"？", "。", "！", "，"};
}
