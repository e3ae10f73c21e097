package de.draderel.iofly.android.models.views.menu;

/**
 * Decides how a menu item is handled; in the shown subclasses only Menu items return children.
 */
public enum EMenuType {
    Menu, //goto subelements
    Leaf, //values can be set
    Button //ui button, fires event
}
