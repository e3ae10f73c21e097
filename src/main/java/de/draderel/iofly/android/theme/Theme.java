/*
 * Plain holder for a theme's name and its colors as packed ARGB ints, filled in by
 * ThemeUtils.getTheme from a JSON asset.
 */
package de.draderel.iofly.android.theme;

public class Theme {

    public String name;

    public int primaryColor;

    public int primaryColorForeground;

    public int primaryColorBackground;

    public int headerColor;

    public int headerTitleColor;

    public int processDataValueColor;

    public int processDataPanelBackgroundColor;

    public int processDataBackgroundColor;

    public int processDataLabelColor;

}
