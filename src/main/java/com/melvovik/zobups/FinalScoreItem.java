/*
 * Pairs a line of final-score text with an integer style code returned by getStyle.
 */
package com.melvovik.zobups;

class FinalScoreItem {

    String text;
    int format;

    public FinalScoreItem(String name, int formatIn) {

        text = name;
        format = formatIn;
    }
    public CharSequence getText() {
        return text;
    }
    public int getStyle() {
        return format;
    }
}
