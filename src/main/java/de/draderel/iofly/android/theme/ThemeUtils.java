/*
 * Builds a Theme from a JSON asset named after the vendor, stores it in the shared currentTheme
 * and returns it. When the vendor file cannot be read or lacks a key, the default theme asset is
 * loaded the same way instead.
 */
package de.draderel.iofly.android.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ThemeUtils {

    /**
     * Set as a side effect of each successful getTheme call; null until one succeeds.
     */
    public static Theme currentTheme;

    public static Theme getTheme(Context context, String vendor) {

        AssetManager assetManager = context.getAssets();
        try {
            // A vendor value X reads themes/X.json from the app's assets.
            InputStream inputStream = assetManager.open("themes/" + vendor + ".json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);

            Theme ret = new Theme();
            ret.name = jsonObject.getString("name");
            // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and yields a packed
            // ARGB int.
            ret.primaryColor = Color.parseColor(jsonObject.getString("primaryColor"));
            ret.primaryColorForeground = Color.parseColor(jsonObject.getString("primaryColorForeground"));
            ret.primaryColorBackground = Color.parseColor(jsonObject.getString("primaryColorBackground"));
            ret.headerColor = Color.parseColor(jsonObject.getString("headerColor"));
            ret.headerTitleColor = Color.parseColor(jsonObject.getString("headerTitleColor"));

            ret.processDataValueColor = Color.parseColor(jsonObject.getString("processDataValueColor"));
            ret.processDataPanelBackgroundColor = Color.parseColor(jsonObject.getString("processDataPanelBackgroundColor"));
            ret.processDataBackgroundColor = Color.parseColor(jsonObject.getString("processDataBackgroundColor"));
            ret.processDataLabelColor = Color.parseColor(jsonObject.getString("processDataLabelColor"));

            currentTheme = ret;

            return ret;
        } catch (IOException | JSONException ex) {
            Log.e("iOFly-App", "Error get theme for vendor " + vendor);
            Timber.d("No specific theme, load default");
            // getString throws JSONException for a missing key, so a vendor file that lacks any
            // one color also falls back to the default theme.
            return getTheme(context, "default");
        }
    }

    /**
     * Called for its side effect on currentTheme; the returned Theme is discarded.
     */
    public static void setDefaultTheme(Context context) {
        getTheme(context, "default");
    }

}
