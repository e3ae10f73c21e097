package de.draderel.iofly.android.repositories.general.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

/**
 * Credentials a repository logs in with. Each kind offers the view that edits it.
 */
@JsonDeserialize(as = UserPasswordCredentials.class)
public interface RepositoryCredentials extends Serializable {
    View getView(Context context, AttributeSet attibuteSet, int viewId);
}
