/*
 * Contract for components that restyle themselves; the call takes no theme, so each implementation
 * must obtain the theme itself.
 */
package de.draderel.iofly.android.theme;

public interface Themeable {

    void applyCurrentTheme();

}
