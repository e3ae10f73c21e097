/*
 * Parses the example IODD 1.1 with Simple XML's Persister and hands it to MainApplication with an
 * offline communication device before each test. Each test then walks a role's menu set by title
 * to reach an entry, builds the editor ParameterViewFactory picks for it, types into that editor's
 * text field and reads the verdict of isValid. The tests share process-wide state:
 * MainApplication's current device and the default Locale, which the tests change and
 * restoreLocale resets. Two tests switch MainApplication to the IODD 1.0.1 file in the middle of
 * the test.
 */
package de.draderel.iofly.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.iofly.OfflineDevice;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.models.views.menu.MenuItemFactory;
import de.draderel.iofly.android.utils.FavoritesUtils;
import de.draderel.iofly.android.utils.VariableBrowser;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.views.parameters.IParameterView;
import de.draderel.iofly.android.views.parameters.ParameterViewFactory;
import de.draderel.iofly.android.views.parameters.RangeView;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IIODevice;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * The rules the device screen's jobs rest on, on the example IODD 1.1 as the loading screen hands
 * it over (MainApplication.setIODevice, offline): the parameter views' validation per datatype, the
 * menu conditions and the favourites' keys.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreenRulesTest {

    /**
     * Every parameter view is built in this context, which carries the app's theme rather than the
     * bare application's.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Captured when the test instance is built, before any test sets GERMANY or US, so that
     * restoreLocale can put the default back for the tests that follow.
     */
    private final Locale locale = Locale.getDefault();
    private IIODevice device;

    @Before
    public void parse() throws Exception {
        // The IODD is read from its file again before each test, so every test starts from a newly
        // parsed device.
        device = new Persister(new AnnotationStrategy()).read(de.draderel.iolink.iodd11.IODevice.class, new File(OfflineApp.DIR + "iodd11.xml"));
        MainApplication.setCommunicationDevice(new OfflineDevice());
        MainApplication.setIODevice(device);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The menu entry reached through these titles from the role's menu set.
     */
    private IMenuItem item(String role, String... titles) {
        // Each title goes one menu level deeper, starting from the role's menu set; with no titles
        // the menu set itself is returned.
        IDeviceFunctionT function = device.getProfileBody().getDeviceFunction();
        IMenuItem item = MenuItemFactory.getRoleMenuSet(function.getUserInterface(), role);
        for (String title : titles) {
            // If several children share a title, the last one wins, because found is overwritten
            // on each match.
            IMenuItem found = null;
            for (IMenuItem child : item.getSubMenuItems(function)) {
                if (title.equals(child.getTitle())) {
                    found = child;
                }
            }
            // The tests rely on a menu whose condition does not hold being absent here, so a null
            // from item is how a hidden menu is detected.
            if (found == null) {
                return null;
            }
            item = found;
        }
        return item;
    }

    /**
     * The editor VariableFragment shows for the entry, holding the entry's default value.
     */
    private IParameterView editor(String... titles) {
        // Entries are always looked up under the Specialist role; a title path that does not exist
        // hands null to initParameter.
        IParameter parameter = ParameterFactory.initParameter(item("Specialist", titles));
        IParameterView view = (IParameterView) ParameterViewFactory.getParameterView(context, parameter);
        // The view gets its parameter before any data, and then shows the parameter's default
        // sensor value.
        view.setParameter(parameter);
        view.updateData(parameter.getDefaultSensorValue());
        return view;
    }

    /**
     * Depth-first search in child order that returns the first EditText found; shown and enter
     * assume one exists and would throw on null.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check is in the loop condition, so a leaf view that is not an EditText
        // skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String shown(IParameterView view) {
        return input((View) view).getText().toString();
    }

    /**
     * Types the text and returns the view's verdict: null when it would be written.
     */
    private static String enter(IParameterView view, String text) {
        // The verdict comes after the text is set: null when the value is accepted, otherwise the
        // error message to show.
        input((View) view).setText(text);
        return view.isValid();
    }

    @Test
    public void parameterViewsValidateByDatatype() {
        String empty = context.getString(R.string.error_validation_text_empty);
        String noInteger = context.getString(R.string.error_validation_no_integer);
        String noFloat = context.getString(R.string.error_validation_no_float);

        // An integer shown in hex is read back as shown.
        IParameterView hex = editor("Parameters", "Record offset");
        assertEquals("fffbh", shown(hex));
        assertNull(hex.isValid());
        // A non-numeric text and an empty text give different messages, so the empty check comes
        // before the integer parse.
        assertEquals(noInteger, enter(hex, "xyz"));
        assertEquals(empty, enter(hex, ""));

        IParameterView unsignedRange = editor("Parameters", "Percent");
        assertNull(enter(unsignedRange, "50"));
        assertEquals(noInteger, enter(unsignedRange, "five"));
        assertNull(enter(editor("Parameters", "Advanced", "Temperature offset"), "-7"));

        // Float values, also with the decimal comma a German phone shows.
        Locale.setDefault(Locale.GERMANY);
        IParameterView floatRange = editor("Parameters", "Advanced", "Scale");
        assertNull(enter(floatRange, "1.5"));
        assertNull(enter(floatRange, "1,5"));
        assertEquals(noFloat, enter(floatRange, "x"));
        IParameterView plainFloat = editor("Parameters", "Advanced", "Factor");
        assertEquals("2,5", shown(plainFloat));
        assertNull(plainFloat.isValid());
        // The raw value keeps a point ("2.5") while the field shows "2,5", so what is written back
        // does not depend on the locale.
        assertEquals("2.5", plainFloat.getValue().getRawValueString());
        assertEquals(noFloat, enter(plainFloat, "x"));

        // A time has no fixed length: its text shows and any length can be typed. Fixed lengths
        // cut the typed text: 32 characters, 4 octets as 8 hex digits.
        IParameterView time = editor("Diagnosis", "Operating time");
        assertFalse(shown(time).isEmpty());
        // 59 characters, more than the 32 a fixed-length string allows, to show that a time is not
        // cut.
        String typed = "2020-01-31 12:00:00.000, typed with more than 32 characters";
        assertNull(enter(time, typed));
        assertEquals(typed, shown(time));
        IParameterView string = editor("Diagnosis", "Serial number");
        assertEquals("SN0001", shown(string));
        // 40 digits typed; the field keeps only the first 32.
        enter(string, "0123456789012345678901234567890123456789");
        assertEquals(32, shown(string).length());
        IParameterView octets = editor("Observation", "Raw");
        // Ten hex digits are cut to eight, one pair per octet, and the cut text is still valid.
        assertNull(enter(octets, "0A0B0C0D0E"));
        assertEquals("0A0B0C0D", shown(octets));
        // An octet string left empty is rejected with the empty-text message.
        assertEquals(empty, enter(editor("Observation", "Bytes"), ""));

        // The boolean editor's default is valid without any typing.
        assertNull(editor("Parameters", "Advanced", "Enabled").isValid());
    }

    @Test
    public void valuesFromTheDeviceShowAsTheyAreWrittenBack() throws Exception {
        // The US locale makes "NaN" and "-0.1" appear with a decimal point.
        Locale.setDefault(Locale.US);
        // A float that is not a number shows as such.
        IParameterView factor = editor("Parameters", "Advanced", "Factor");
        IParameter parameter = ParameterFactory.initParameter(item("Specialist", "Parameters", "Advanced", "Factor"));
        // Four big-endian bytes that form a float NaN, passed through the converter as a value
        // read from the device would be.
        factor.updateData(parameter.getDatatypeConverter().getSensorValueByBytes(new byte[] {0x7f, (byte) 0xc0, 0, 0}));
        assertEquals("NaN", shown(factor));

        // The IODD 1.0.1 offset is shown scaled (gradient 0.1, one fraction digit): its single
        // value "Auto" (raw -1), picked or read with its name, shows as -0.1, and Apply writes -1.
        device = new Persister(new AnnotationStrategy()).read(de.draderel.iolink.iodd101.IODevice.class, new File(OfflineApp.DIR + "iodd101.xml"));
        MainApplication.setIODevice(device);
        IParameterView picked = editor("Parameter", "Offset");
        ((RangeView) picked).onSingleValueClicked(0);
        assertEquals("-0.1", shown(picked));
        // Shown value = raw value × gradient: -1 × 0.1 = -0.1, while the raw string stays -1.
        assertEquals("-1", picked.getValue().getRawValueString());
        IParameterView read = editor("Parameter", "Offset");
        parameter = ParameterFactory.initParameter(item("Specialist", "Parameter", "Offset"));
        ISensorValue auto = parameter.getDatatypeConverter().getSensorValueByRawString("-1");
        // Single values are attached so the view can match the raw -1 to its named value "Auto".
        auto.setSingleValues(parameter.getSingleValues());
        read.updateData(auto);
        assertEquals("-0.1", shown(read));
    }

    @Test
    public void conditionalMenusFollowTheirVariable() throws Exception {
        // As after the versions dialog: the IODD 1.1 follows a shown 1.0.1 one, whose standard
        // definitions lack the 1.1 standard variable V_DeviceStatus.
        MainApplication.setIODevice(new Persister(new AnnotationStrategy()).read(de.draderel.iolink.iodd101.IODevice.class, new File(OfflineApp.DIR + "iodd101.xml")));
        // The translator is fetched while the 1.0.1 device is current, as the versions dialog
        // would leave it.
        MainApplication.getTranslator();
        MainApplication.setIODevice(device);
        assertNotNull(item("Specialist", "Observation", "Diagnosis"));
        // Writing 2 to V_DeviceStatus makes the condition on Observation/Diagnosis fail, so the
        // next lookup returns null.
        ParameterFactory.initParameter(ReferencedVariableFactory.initReferencedVariable(VariableBrowser.getVariable("V_DeviceStatus")))
                .updateByteValue(new byte[]{2});
        assertNull(item("Specialist", "Observation", "Diagnosis"));

        // V_U8 starts at its default 1, which the Advanced menu's condition asks for.
        assertNotNull(item("Specialist", "Parameters", "Advanced"));

        IParameter mode = ParameterFactory.initParameter(item("Specialist", "Parameters", "Mode"));
        // Mode holds V_U8: byte 0 hides Advanced but leaves Percent, and byte 1 shows Advanced
        // again.
        mode.updateByteValue(new byte[]{0});
        assertNull(item("Specialist", "Parameters", "Advanced"));
        assertNotNull(item("Specialist", "Parameters", "Percent"));
        mode.updateByteValue(new byte[]{1});
        assertNotNull(item("Specialist", "Parameters", "Advanced"));
    }

    @Test
    public void favouritesAreKeyedByDeviceVersionAndRole() {
        Context app = RuntimeEnvironment.getApplication();
        IMenuItem mode = item("Maintainer", "Parameters", "Mode");
        // The same menu entry is stored twice, under the Maintainer role and the Specialist role,
        // to show that the role is part of the key.
        FavoritesUtils.addFavorite(app, favorite("1_2", "1.1", "Maintainer", mode.getMenuIdPath()));
        FavoritesUtils.addFavorite(app, favorite("1_2", "1.1", "Specialist", mode.getMenuIdPath()));

        assertNotNull(FavoritesUtils.getFavorite(app, device, "1.1", "Maintainer", mode));
        // A different IODD version ("1.00"), role (Observer) or vendor/device id ("888_4711") each
        // finds nothing.
        assertNull(FavoritesUtils.getFavorite(app, device, "1.00", "Maintainer", mode));
        assertNull(FavoritesUtils.getFavorite(app, device, "1.1", "Observer", mode));
        assertTrue(FavoritesUtils.getFavorites(app, "888_4711", "1.1", "Maintainer").isEmpty());

        // Removing the Specialist favourite leaves the Maintainer one, whose menu id path joins
        // menu and variable ids with "###".
        FavoritesUtils.removeFavorite(app, favorite("1_2", "1.1", "Specialist", mode.getMenuIdPath()));
        assertTrue(FavoritesUtils.getFavorites(app, "1_2", "1.1", "Specialist").isEmpty());
        assertEquals("M_Param###V_U8", FavoritesUtils.getFavorites(app, "1_2", "1.1", "Maintainer").get(0).getMenuEntryId());
    }

    private static Favorite favorite(String vendorDeviceId, String ioddVersion, String role, String menuEntryId) {
        Favorite favorite = new Favorite();
        favorite.setVendorDeviceId(vendorDeviceId);
        favorite.setIoddVersion(ioddVersion);
        favorite.setRole(role);
        favorite.setMenuEntryId(menuEntryId);
        // The title is the same for every favourite this helper builds; the lookups above go by
        // vendor/device id, version, role and menu id.
        favorite.setMenuTitle("Mode");
        return favorite;
    }
}
