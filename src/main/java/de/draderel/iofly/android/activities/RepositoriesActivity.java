package de.draderel.iofly.android.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.fragments.RepositoriesListFragment;
import de.draderel.iofly.android.fragments.RepositoryDetailsFragment;
import de.draderel.iofly.android.repositories.RepositoryConfiguration;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

/**
 * Lists the repositories in repositoriesContainer and opens the details of one in its place.
 * Started for a result by SettingsFragment, which refreshes on any result, so none is set.
 */
public class RepositoriesActivity extends AppCompatActivity implements Themeable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repositories);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();
        applyCurrentTheme();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.repositoriesContainer, new RepositoriesListFragment()).commit();
        }
    }

    /**
     * A null configuration opens the details for a new repository. The list is replaced, not
     * covered, so it re-reads the repositories when it comes back from the back stack.
     */
    public void openRepositoryDetails(RepositoryConfiguration configuration) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.repositoriesContainer, RepositoryDetailsFragment.newInstance(configuration, false))
                .addToBackStack(null)
                .commit();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        Toolbar tb = findViewById(R.id.toolbar);
        if (tb != null) {
            TextView tv = tb.findViewById(R.id.toolbar_title2);
            tv.setText(R.string.title_activity_repositories);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the details first, then the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void applyCurrentTheme() {
        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(theme.headerColor));
            Toolbar tb = findViewById(R.id.toolbar);
            if (tb != null) {
                TextView tv = tb.findViewById(R.id.toolbar_title2);
                tv.setTextColor(theme.headerTitleColor);
                if (tb.getNavigationIcon() != null) {
                    tb.getNavigationIcon().setColorFilter(theme.headerTitleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }
}
