/*
 * Stores favorites in one private SharedPreferences file, grouped under a key made of
 * vendor-device id, IODD version and role joined by underscores. Each value is a JSON array of
 * Favorite, written and read with the app's shared ObjectMapper. Each write reads the whole list
 * for its key, changes it in memory and puts it back with apply, which saves asynchronously.
 * Lookups search one key's list by menu entry id. Each method repeats the file name and key
 * format, so changing either in one place would split the stored data.
 */
package de.draderel.iofly.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iolink.interfaces.IIODevice;

import java.io.IOException;
import java.util.ArrayList;

public class FavoritesUtils {

    public static void addFavorite(Context context, Favorite favorite) {
        SharedPreferences preferences = context.getSharedPreferences("de.draderel.iofly.android.PREFERENCES_FAVORITES", Context.MODE_PRIVATE);

        // For example, parts V, X and R give the key V_X_R.
        String id = favorite.getVendorDeviceId() + "_" + favorite.getIoddVersion() + "_" + favorite.getRole();
        String favJson = preferences.getString(id, "");
        try {
            ArrayList<Favorite> favs;
            if (favJson.isEmpty()) {
                favs = new ArrayList<>();
            } else {
                favs = MainApplication.getObjectMapper().readValue(favJson,new TypeReference<ArrayList<Favorite>>() {});
            }
            // There is no duplicate check, so adding the same favorite twice stores it twice.
            favs.add(favorite);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(id, MainApplication.getObjectMapper().writeValueAsString(favs));
            editor.apply();
        } catch (IOException e) {
            Log.e("iOFly-App", "Could not parse fav list");
        }
    }

    public static void removeFavorite(Context context, Favorite favorite) {
        SharedPreferences preferences = context.getSharedPreferences("de.draderel.iofly.android.PREFERENCES_FAVORITES", Context.MODE_PRIVATE);

        String id = favorite.getVendorDeviceId() + "_" + favorite.getIoddVersion() + "_" + favorite.getRole();
        String favJson = preferences.getString(id, "");
        try {
            ArrayList<Favorite> favs = MainApplication.getObjectMapper().readValue(favJson, new TypeReference<ArrayList<Favorite>>() {});
            for (int i = 0; i < favs.size(); i++) {
                Favorite temp = favs.get(i);
                // All four fields must match, and only the first match is removed, so a call
                // removes a single copy of a duplicate.
                if (temp.getVendor_deviceId().equals(favorite.getVendor_deviceId()) && temp.getRole().equals(favorite.getRole()) && temp.getIoddVersion().equals(favorite.getIoddVersion()) && temp.getMenuEntryId().equals(favorite.getMenuEntryId())) {
                    favs.remove(temp);
                    break;
                }
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(id, MainApplication.getObjectMapper().writeValueAsString(favs));
            editor.apply();
        } catch (IOException e) {
            Log.e("iOFly-App", "Could not parse fav list");
        }
    }

    public static ArrayList<Favorite> getFavorites(Context context, String vendorDeviceId, String ioddVersion, String role) {
        SharedPreferences preferences = context.getSharedPreferences("de.draderel.iofly.android.PREFERENCES_FAVORITES", Context.MODE_PRIVATE);

        String id = vendorDeviceId + "_" + ioddVersion + "_" + role;
        String favJson = preferences.getString(id, "");
        // A missing key and unreadable JSON both give an empty list, never null.
        ArrayList<Favorite> favs = new ArrayList<>();
        if (!favJson.isEmpty()) {
            try {
                favs = MainApplication.getObjectMapper().readValue(favJson,new TypeReference<ArrayList<Favorite>>() {});
            } catch (IOException e) {
                Log.e("iOFly-App", "Could not parse fav list");
            }
        }
        return favs;
    }

    public static Favorite getFavorite(Context context, String vendorDeviceId, String ioddVersion, String role, String menuEntryId) {
        SharedPreferences preferences = context.getSharedPreferences("de.draderel.iofly.android.PREFERENCES_FAVORITES", Context.MODE_PRIVATE);

        String id = vendorDeviceId + "_" + ioddVersion + "_" + role;
        String favJson = preferences.getString(id, "");
        try {
            ArrayList<Favorite> favs = MainApplication.getObjectMapper().readValue(favJson,new TypeReference<ArrayList<Favorite>>() {});
            for (int i = 0; i < favs.size(); i++) {
                // The first entry with a matching menu entry id wins; the result is null when none
                // matches or reading fails.
                if (favs.get(i).getMenuEntryId().equals(menuEntryId)) {
                    return favs.get(i);
                }
            }
        } catch (IOException e) {
            Log.e("iOFly-App", "Could not parse fav list");
        }
        return null;
    }

    public static Favorite getFavorite(Context context, IIODevice ioddDevice, String ioddVersion, String role, IMenuItem menuItem) {
        // Any null argument gives null without reading preferences.
        if (context == null || ioddDevice == null || ioddVersion == null || role == null || menuItem == null) {
            return null;
        }
        // The vendor-device part is built as vendor id, underscore, device id, so this finds only
        // lists saved under keys of that form.
        String vendorDeviceId = ioddDevice.getProfileBody().getDeviceIdentity().getVendorId() + "_" + ioddDevice.getProfileBody().getDeviceIdentity().getDeviceId();
        SharedPreferences preferences = context.getSharedPreferences("de.draderel.iofly.android.PREFERENCES_FAVORITES", Context.MODE_PRIVATE);

        String id = vendorDeviceId + "_" + ioddVersion + "_" + role;
        String favJson = preferences.getString(id, "");
        try {
            ArrayList<Favorite> favs = MainApplication.getObjectMapper().readValue(favJson,new TypeReference<ArrayList<Favorite>>() {});
            for (int i = 0; i < favs.size(); i++) {
                // The item's menu id path is compared with the stored menu entry id.
                if (favs.get(i).getMenuEntryId().equals(menuItem.getMenuIdPath())) {
                    return favs.get(i);
                }
            }
        } catch (IOException e) {
            Log.e("iOFly-App", "Could not parse fav list");
        }
        return null;
    }

}
