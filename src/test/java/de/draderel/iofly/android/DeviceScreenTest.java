/*
 * Drives the device screen through its role, version, menu, variable, settings, favourites and
 * process data flows. Each test starts from openDevice and then acts only through the static
 * OfflineApp helpers, asserting on view texts. The two private helpers are shared: openIodd11
 * needs a screen that openDevice has already opened, and width reads the images the screen shows.
 * Within a test, order matters: the role is chosen before menus are read, and each back press
 * removes exactly one level that a tap opened.
 */
package de.draderel.iofly.android;

import static de.draderel.iofly.android.OfflineApp.choose;
import static de.draderel.iofly.android.OfflineApp.click;
import static de.draderel.iofly.android.OfflineApp.clickText;
import static de.draderel.iofly.android.OfflineApp.dialogText;
import static de.draderel.iofly.android.OfflineApp.idle;
import static de.draderel.iofly.android.OfflineApp.next;
import static de.draderel.iofly.android.OfflineApp.openDevice;
import static de.draderel.iofly.android.OfflineApp.shows;
import static de.draderel.iofly.android.OfflineApp.text;
import static de.draderel.iofly.android.OfflineApp.view;
import static de.draderel.iofly.android.OfflineApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import de.draderel.iofly.android.activities.DeviceSettingsActivity;
import de.draderel.iofly.android.activities.IODDDeviceActivity;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.utils.VariableBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device screen's jobs, each from the app's start: the offline import of an example device's
 * IODD 1.0.1 and 1.1 zips, the IODD tab and the loading screen (OfflineApp.openDevice), which opens
 * the device on its IODD 1.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreenTest {

    /**
     * Switches the open device screen to the example device's IODD 1.1.
     */
    private static void openIodd11(IODDDeviceActivity screen) throws Exception {
        click(screen, R.id.deviceActivityVersionButton);
        choose(screen, "V1.00 / 1.1");
        // waitFor is used rather than a check right after choose, so a version load that finishes
        // later still passes; startsWith accepts the label with any date appended.
        waitFor(() -> text(screen, R.id.deviceActivityIODDVersion).startsWith("V1.00"));
    }

    /**
     * Returns the pixel width of the bitmap behind an ImageView; the casts require the view to be
     * an ImageView holding a BitmapDrawable and fail with an exception otherwise.
     */
    private static int width(IODDDeviceActivity screen, int imageId) {
        return ((BitmapDrawable) ((ImageView) view(screen, imageId)).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Observer on IODD 1.0.1 has no Parameter menu; Maintainer adds it, and IODD 1.1 replaces
     * product name, date and the menu title.
     */
    @Test
    public void deviceInfoShowsTheIoddAndChangesRoleAndVersion() throws Exception {
        IODDDeviceActivity screen = openDevice();
        assertEquals("Example Vendor", text(screen, R.id.deviceActivityVendor));
        assertEquals("Example sensor", text(screen, R.id.deviceActivityProduct));
        assertEquals("V1.02 (2021-03-15)", text(screen, R.id.deviceActivityIODDVersion));
        // The zip's images, told apart by their widths.
        assertEquals(2, width(screen, R.id.deviceActivityVendorLogo));
        assertEquals(3, width(screen, R.id.deviceActivityDeviceImage));
        assertEquals("Observer", text(screen, R.id.deviceActivityRole));
        // The Parameter menu must be absent before the role changes, or the later check would
        // prove nothing.
        assertFalse(shows(screen, "Parameter"));

        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Maintainer");
        assertEquals("Maintainer", text(screen, R.id.deviceActivityRole));
        assertTrue(shows(screen, "Parameter"));

        openIodd11(screen);
        assertEquals("V1.00 (2020-01-31)", text(screen, R.id.deviceActivityIODDVersion));
        assertEquals("Example product", text(screen, R.id.deviceActivityProduct));
        // The 1.1 document titles the menu "Parameters" where 1.0.1 has "Parameter", so this also
        // shows the menus were rebuilt from the new document.
        assertTrue(shows(screen, "Parameters"));
    }

    /**
     * Checks that the Specialist role lists all four menus, that the breadcrumb follows taps and
     * back presses, and that a menu with a condition disappears once its variable changes.
     */
    @Test
    public void menusFollowRoleBreadcrumbAndCondition() throws Exception {
        IODDDeviceActivity screen = openDevice();
        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Specialist");
        for (String menu : new String[]{"Identification", "Parameter", "Observation", "Diagnosis"}) {
            // The menu name is the assertion message, so a failure names the missing menu.
            assertTrue(menu, shows(screen, menu));
        }
        clickText(screen, "Parameter");
        clickText(screen, "Expert");
        assertEquals("Specialist > Parameter > Expert", text(screen, R.id.ioddDeviceBreadcrumb));
        // Back removes only the last breadcrumb level, leaving the Parameter menu open so Expert
        // can be entered again.
        click(screen, R.id.ioddDeviceBackButton);
        assertEquals("Specialist > Parameter", text(screen, R.id.ioddDeviceBreadcrumb));
        clickText(screen, "Expert");
        assertTrue(shows(screen, "Offset"));

        // The Expert menu is there while its condition variable V_Mode holds 1. When the device
        // reports 0, the open Expert menu is left for the role's root, and no longer listed.
        ParameterFactory.initParameter(ReferencedVariableFactory.initReferencedVariable(VariableBrowser.getVariable("V_Mode")))
                .updateByteValue(new byte[]{0});
        // idle runs the main looper's pending tasks so the screen reacts to the new byte value
        // before it is checked.
        idle(screen);
        assertEquals("Specialist", text(screen, R.id.ioddDeviceBreadcrumb));
        clickText(screen, "Parameter");
        assertTrue(shows(screen, "Gain"));
        assertFalse(shows(screen, "Expert"));
    }

    /**
     * Reads every variable's name, value and unit offline under IODD 1.1 as Specialist, checks the
     * info popup and that a command button goes through the write dialogs.
     */
    @Test
    public void variablesShowValueUnitAndInfoAndButtonsWriteThroughTheDevice() throws Exception {
        IODDDeviceActivity screen = openDevice();
        openIodd11(screen);
        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Specialist");
        // Offline each variable shows its default value, read only.
        String[][] shown = {{"Parameters", "Mode", "On", ""}, {"Parameters", "Percent", "0", "°C"}, {"Parameters", "Record value", "5", ""},
                {"Parameters", "Record offset", "fffbh", ""}, {"Parameters", "Advanced", "Temperature offset", "0", ""},
                {"Parameters", "Advanced", "Scale", "Half", ""}, {"Parameters", "Advanced", "Enabled", "No", ""},
                {"Parameters", "Advanced", "Factor", "2.5", ""}, {"Observation", "Bytes", "[0][0][0][0]", ""},
                {"Observation", "Raw", "", ""}, {"Diagnosis", "Serial number", "SN0001", ""}};
        // Each row is the menu path, then the variable name, value and unit, so levels = length -
        // 2 taps; for {"Parameters", "Advanced", "Scale", "Half", ""} levels is 3, the taps are
        // Parameters, Advanced, Scale, and name, value and unit are read at indexes 2, 3 and 4.
        for (String[] entry : shown) {
            int levels = entry.length - 2;
            for (int i = 0; i < levels; i++) {
                clickText(screen, entry[i]);
            }
            assertEquals(entry[levels - 1], text(screen, R.id.variableFragmentName));
            // The variable name is the assertion message, so a wrong value names the variable it
            // belongs to.
            assertEquals(entry[levels - 1], entry[levels], text(screen, R.id.variableFragmentValue));
            assertEquals(entry[levels + 1], text(screen, R.id.variableFragmentUnit));
            // The label's visibility confirms, for each variable, that the screen knows it has no
            // device connection.
            assertTrue(view(screen, R.id.variableFragmentNoCoomunicationLabel).isShown());
            // One back press per tap returns to the role's root, which the next row's taps start
            // from.
            for (int i = 0; i < levels; i++) {
                click(screen, R.id.ioddDeviceBackButton);
            }
        }
        clickText(screen, "Diagnosis");
        clickText(screen, "Operating time");
        // Only the form is checked: a date, a time and a fraction of a second with one or more
        // digits.
        assertTrue(text(screen, R.id.variableFragmentValue).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+"));
        click(screen, R.id.ioddDeviceBackButton);
        click(screen, R.id.ioddDeviceBackButton);

        clickText(screen, "Parameters");
        clickText(screen, "Percent");
        click(screen, R.id.variableFragmentInfoButton);
        assertEquals("°C", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoPopUpDialogUnit)).getText().toString());
        // Both fields come from the latest dialog, which is the info popup the button just opened.
        assertEquals("V_U8Ref;Dec;1001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoPopUpDialogRefId)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, R.id.ioddDeviceBackButton);

        // A menu button writes its value through the device, which answers offline.
        clickText(screen, "Commands");
        clickText(screen, "Restore factory settings");
        assertEquals(screen.getString(R.string.dialog_execute_button_message), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the answer to the write reach the screen before the next dialog's text is
        // compared.
        idle(screen);
        assertEquals(screen.getString(R.string.dialog_write_parameter_message), dialogText());
    }

    /**
     * Choosing German in the device settings screen must change the texts of the device screen
     * that stays open behind it.
     */
    @Test
    public void languageChosenInDeviceSettingsReachesTheOpenScreen() throws Exception {
        IODDDeviceActivity screen = openDevice();
        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Maintainer");
        clickText(screen, "Parameter");
        assertTrue(shows(screen, "Mode"));
        click(screen, R.id.ioddDeviceBackButton);

        // The settings screen is opened through the options menu, and next picks up the activity
        // that this started.
        shadowOf(screen).clickMenuItem(R.id.action_device_settings);
        DeviceSettingsActivity settings = next(DeviceSettingsActivity.class);
        click(settings, R.id.deviceSettingsLanguageContainer);
        choose(settings, "Deutsch");
        // Finishing settings and idling returns to the device screen, which must then show the new
        // language without being reopened.
        settings.finish();
        idle(screen);
        clickText(screen, "Parameter (de)");
        assertTrue(shows(screen, "Betriebsart"));
        assertTrue(shows(screen, "Datensatz-Modus"));
        // Texts without a German one stay in the primary language.
        assertTrue(shows(screen, "Offset"));
    }

    /**
     * A favourite saved as Maintainer on IODD 1.0.1 is listed only for that role and version,
     * opens its variable, and can be removed.
     */
    @Test
    public void favouritesAreKeptPerRoleAndVersion() throws Exception {
        IODDDeviceActivity screen = openDevice();
        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Maintainer");
        clickText(screen, "Parameter");
        clickText(screen, "Offset");
        click(screen, R.id.variableFragmentFavButton);
        click(screen, R.id.ioddDeviceTabFavorites);
        // The favourites entry shows the breadcrumb path of the variable it was saved from.
        assertTrue(shows(screen, "Maintainer > Parameter > Offset"));

        clickText(screen, "Offset");
        assertEquals("Offset", text(screen, R.id.variableFragmentName));
        // Opening the favourite rebuilds the same breadcrumb as reaching the variable through the
        // menus.
        assertEquals("Maintainer > Parameter > Offset", text(screen, R.id.ioddDeviceBreadcrumb));
        click(screen, R.id.ioddDeviceBackButton);

        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Specialist");
        assertFalse(shows(screen, "Offset"));
        click(screen, R.id.deviceActivityRoleButton);
        choose(screen, "Maintainer");
        openIodd11(screen);
        // Same role, other document version: the favourite is still hidden.
        assertFalse(shows(screen, "Offset"));

        click(screen, R.id.deviceActivityVersionButton);
        choose(screen, "V1.02 / 1.00");
        waitFor(() -> text(screen, R.id.deviceActivityIODDVersion).startsWith("V1.02"));
        // Back on V1.02 as Maintainer, the favourite is listed again, so it was kept rather than
        // dropped.
        assertTrue(shows(screen, "Offset"));
        click(screen, R.id.favoriteListItemRemove);
        assertFalse(shows(screen, "Offset"));
        // Leaving and re-entering the tab rebuilds the list, which must now show the empty
        // message.
        click(screen, R.id.ioddDeviceTabMenu);
        click(screen, R.id.ioddDeviceTabFavorites);
        assertTrue(shows(screen, screen.getString(R.string.favorites_empty)));
    }

    /**
     * On IODD 1.1, the process data tab shows input values and the output list; editing an output
     * item and sending must produce the set dialog.
     */
    @Test
    public void processDataInGridAndOutListWithEditor() throws Exception {
        IODDDeviceActivity screen = openDevice();
        openIodd11(screen);
        click(screen, R.id.ioddDeviceTabProcessData);
        // V_U8 holds 1, which selects the process data set with the record of two items.
        assertTrue(shows(screen, "Value"));
        // Dashes stand in the value's place while no process data has been read, followed by the
        // unit.
        assertTrue(shows(screen, "--- °C"));
        assertTrue(shows(screen, "Switch"));
        // The breadcrumb starts at the Observer role's menu because the role was not changed in
        // this test.
        assertEquals("Observer Menu > Process data out", text(screen, R.id.ioddDeviceBreadcrumb));

        clickText(screen, "Enable");
        assertEquals("Observer Menu > Process data out > Enable", text(screen, R.id.ioddDeviceBreadcrumb));
        assertEquals("false", text(screen, R.id.variableFragmentValue));
        click(screen, R.id.booleanInputValue);
        // Applying the toggled value closes the editor and returns to the output list, as the
        // breadcrumb then shows.
        click(screen, R.id.variableFragmentApplyButton);
        assertEquals("Observer Menu > Process data out", text(screen, R.id.ioddDeviceBreadcrumb));
        clickText(screen, "Enable");
        // Reopening the item shows the applied value, so the edit was kept in the output record.
        assertEquals("true", text(screen, R.id.variableFragmentValue));
        click(screen, R.id.ioddDeviceBackButton);

        click(screen, R.id.processDataOutSendButton);
        assertEquals(screen.getString(R.string.dialog_process_data_out_set), dialogText());
    }
}
