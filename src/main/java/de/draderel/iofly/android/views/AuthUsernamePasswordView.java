/*
 * Shows editable username and password fields and converts between them and a
 * UserPasswordCredentials object. Each constructor calls init, which inflates the layout into this
 * view and binds both text views, so setCredentials and getCredentials work only after
 * construction. setCredentials fills the fields from stored credentials, and getCredentials builds
 * new credentials from whatever text the fields hold at that moment.
 */
package de.draderel.iofly.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentials;
import de.draderel.iofly.android.repositories.general.auth.RepositoryCredentialsView;
import de.draderel.iofly.android.repositories.general.auth.UserPasswordCredentials;

public class AuthUsernamePasswordView extends RelativeLayout implements RepositoryCredentialsView {

    private TextView mUsernameView;
    private TextView mPasswordView;

    public AuthUsernamePasswordView(Context context) {
        super(context);
        init();
    }

    public AuthUsernamePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AuthUsernamePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_auth_username_password, this);

        mUsernameView = findViewById(R.id.authUsername);
        mPasswordView = findViewById(R.id.authPassword);
    }

    @Override
    public void setCredentials(RepositoryCredentials credentials) {
        // Credentials of any other type, or null, leave both fields unchanged.
        if (credentials != null && credentials instanceof UserPasswordCredentials) {
            mUsernameView.setText(((UserPasswordCredentials) credentials).getUsername());
            mPasswordView.setText(((UserPasswordCredentials) credentials).getPassword());
        }
    }

    @Override
    public RepositoryCredentials getCredentials() {
        String username = mUsernameView.getText().toString();
        String password = mPasswordView.getText().toString();
        // An empty field gives an empty string here, so both parts of the returned credentials
        // come straight from the current text.
        return new UserPasswordCredentials(username,password);
    }
}
