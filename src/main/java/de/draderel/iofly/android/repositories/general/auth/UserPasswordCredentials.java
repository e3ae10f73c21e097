/*
 * Holds a user name and password that cannot change after construction, and builds the view that
 * edits them.
 */
package de.draderel.iofly.android.repositories.general.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.draderel.iofly.android.views.AuthUsernamePasswordView;

/**
 * A user name and password; edited in an AuthUsernamePasswordView.
 */
public class UserPasswordCredentials implements RepositoryCredentials {

    private final String username;
    private final String password;

    /**
     * The fields are final and have no setters, so Jackson builds the object through this
     * constructor from the username and password JSON properties.
     */
    @JsonCreator
    public UserPasswordCredentials(@JsonProperty("username") String username, @JsonProperty("password") String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public View getView(Context context, AttributeSet attibuteSet, int viewId) {
        // Each call creates a new view, gives it the caller's id and hands it this object.
        AuthUsernamePasswordView view = new AuthUsernamePasswordView(context, attibuteSet);
        view.setId(viewId);
        view.setCredentials(this);
        return view;
    }
}
