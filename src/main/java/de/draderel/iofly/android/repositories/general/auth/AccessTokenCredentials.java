/*
 * Credentials type with no input form: its view factory returns null for any context, attributes
 * or view id.
 */
package de.draderel.iofly.android.repositories.general.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AccessTokenCredentials implements RepositoryCredentials {
    @Override
    public View getView(Context context, AttributeSet attibuteSet, int viewId) {
        return null;
    }
}
