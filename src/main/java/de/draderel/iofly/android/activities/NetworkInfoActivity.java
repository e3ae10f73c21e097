/*
 * Hosts a two-step network information guide inside a single frame. The step one fragment is added
 * when the activity is first created. openStep2 replaces it and puts the change on the back stack,
 * so Back returns to step one, and openSettings opens the system Wi-Fi settings. The toolbar is
 * coloured from ThemeUtils.currentTheme.
 */
package de.draderel.iofly.android.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.fragments.network_info.NetworkInfo1Fragment;
import de.draderel.iofly.android.fragments.network_info.NetworkInfo2Fragment;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;

public class NetworkInfoActivity extends AppCompatActivity implements Themeable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();
        applyCurrentTheme();

        // After recreation, the fragment manager restores the fragment that was showing, and
        // adding step one again would stack a duplicate.
        if (savedInstanceState == null) {
            openStep1();
        }
    }

    // region public methods

    public void openStep1(){
        NetworkInfo1Fragment fragment = new NetworkInfo1Fragment();
        getSupportFragmentManager().beginTransaction().add(R.id.networkInfoFrame, fragment, "NetworkInfoStep1Fragment").commit();
    }


    public void openStep2(){
        NetworkInfo2Fragment fragment = new NetworkInfo2Fragment();
        // Replace plus addToBackStack means Back pops step two and shows step one again, instead
        // of leaving the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.networkInfoFrame, fragment, "NetworkInfoStep2Fragment").addToBackStack(null).commit();
    }

    public void openSettings(){
        // Settings.ACTION_WIFI_SETTINGS opens the system Wi-Fi settings screen on top of this
        // activity.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    // endregion

    // region helper

    private void setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // The title is set on the toolbar's own toolbar_title2 text view, which applyCurrentTheme
        // later colours.
        Toolbar tb = findViewById(R.id.toolbar);
        if (tb != null){
            TextView tv = tb.findViewById(R.id.toolbar_title2);
            tv.setText(R.string.title_activity_network_info);
        }
    }

    @Override
    public void applyCurrentTheme() {
        // Does nothing when no theme is set, so the layout's default colours remain.
        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(theme.headerColor));
            Toolbar tb = findViewById(R.id.toolbar);
            if (tb != null){
                TextView tv = tb.findViewById(R.id.toolbar_title2);
                tv.setTextColor(theme.headerTitleColor);
                if (tb.getNavigationIcon() != null) {
                    tb.getNavigationIcon().setColorFilter(theme.headerTitleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    // endregion
}
