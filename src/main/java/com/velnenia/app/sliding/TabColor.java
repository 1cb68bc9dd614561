/*
 * Supplies per-tab indicator and divider colors, looked up by tab position.
 */
package com.velnenia.app.sliding;

public interface TabColor {
    int getIndicatorColor(int position);

    int getDividerColor(int position);
}
