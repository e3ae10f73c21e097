/*
 * Callback contract that is notified when the menu structure has changed.
 */
package de.draderel.iofly.android.listeners;

public interface IMenuStructureChangedListener
{
    void onMenuStructureChanged();
}
