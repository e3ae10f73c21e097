/*
 * Pairs a display title with the menu item it leads back to; toString returns just the title.
 */
package de.draderel.iofly.android.models.views;

import de.draderel.iofly.android.models.views.menu.IMenuItem;

/**
 * A class to model a breadcrumb
 */
public class Breadcrumb {
	public String title;
	public IMenuItem menuRef;

	public Breadcrumb(String title, IMenuItem menuRef) {
		this.title = title;
		this.menuRef = menuRef;
	}

	@Override
	public String toString() {
		return title;
	}
}
