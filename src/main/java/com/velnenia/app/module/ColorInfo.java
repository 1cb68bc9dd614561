/*
 * Plain mutable record of a uid with a color, a font size and start and end positions.
 */
package com.velnenia.app.module;

public class ColorInfo {
    public String uid;
    public int color;
    public int fontSize;
    public int start;
    public int end;
}
