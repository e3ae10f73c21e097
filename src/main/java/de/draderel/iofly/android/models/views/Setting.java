/*
 * Holds one settings-view entry: an id, an Android resource id, and optional text that the
 * two-argument constructor leaves null.
 */
package de.draderel.iofly.android.models.views;

/**
 * A class to model my setting view
 */
public class Setting {
	public int id;
	public int resourceId;
	public String text;

	public Setting(int id, int resourceId) {
		this.id = id;
		this.resourceId = resourceId;
	}

	public Setting(int id, int resourceId, String text) {
		this.id = id;
		this.resourceId = resourceId;
		this.text        = text;
	}
}
