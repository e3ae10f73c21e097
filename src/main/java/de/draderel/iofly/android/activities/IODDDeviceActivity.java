/*
 * Runs the screen for one connected device in a fixed order. onCreate adds the fragments,
 * registers the process data receiver and binds IOLinkCommunicationService. Once the service
 * connects, fillFragments hands the parsed device to the fragments, and DeviceInfoFragment reports
 * the role back through onRoleChanged. The three tabs and the shared editor pane are switched only
 * by changing mCurrentTab and mEditorOpen and then calling showPanes and updateBreadcrumb.
 * Choosing another document version re-parses it and runs fillFragments again. Menu buttons are
 * written to the device after the user confirms.
 */
package de.draderel.iofly.android.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.dialogs.ConnectionLostDialog;
import de.draderel.iofly.android.dialogs.ErrorPopUpDialog;
import de.draderel.iofly.android.dialogs.MessageDialog;
import de.draderel.iofly.android.dialogs.YesNoDialog;
import de.draderel.iofly.android.fragments.DeviceInfoFragment;
import de.draderel.iofly.android.fragments.FavoriteFragment;
import de.draderel.iofly.android.fragments.MenuFragment;
import de.draderel.iofly.android.fragments.ProcessDataInFragment;
import de.draderel.iofly.android.fragments.ProcessDataOutFragment;
import de.draderel.iofly.android.fragments.ProcessDataOutVariableFragment;
import de.draderel.iofly.android.fragments.VariableFragment;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.models.views.Favorite;
import de.draderel.iofly.android.models.views.menu.IMenuItem;
import de.draderel.iofly.android.models.views.menu.MenuItemFactory;
import de.draderel.iofly.android.persistence.DeviceSettingsConfiguration;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.tasks.IoddParserTask;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iolink.interfaces.IDeviceFunctionT;
import de.draderel.iolink.interfaces.IDeviceVariantT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODevice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * Device screen: device header, and in tabs the role menus, the favorites and the process data
 * (input grid and output list), with the parameter editors. The parsed device comes from
 * MainApplication. The intent carries the IODDs found for the device ("data", the first one is the
 * parsed one) and, if present, the connection type.
 */
public class IODDDeviceActivity extends AppCompatActivity implements
        DeviceInfoFragment.OnDeviceInfoFragmentInteractionListener,
        FavoriteFragment.OnFavoriteItemClickedListener,
        MenuFragment.OnMenuClickedListener,
        ProcessDataOutFragment.OnProcessDataOutClickedListener,
        IoddParserTask.IoddParserResponse,
        Themeable {

    /**
     * Values of mCurrentTab; updateBreadcrumb treats any value other than TAB_MENU and
     * TAB_PROCESS_DATA as the favorites tab.
     */
    private static final int TAB_MENU = 0;
    private static final int TAB_FAVORITES = 1;
    private static final int TAB_PROCESS_DATA = 2;

    /**
     * Indexed by the position picked in the versions dialog, see onDocVersionChanged.
     */
    private ArrayList<IODDDevice> mDevices;
    /**
     * Replaced only in ioddParsingFinished. The settings screen and the stored language are looked
     * up by its vendorId and deviceId.
     */
    private IODDDevice mCurrentIODDDevice;
    /**
     * The document chosen in the versions dialog while it is being parsed.
     */
    private IODDDevice mParsingIODDDevice;
    /**
     * Stays null until fillFragments runs, which showTab checks before it touches the fragments'
     * data.
     */
    private IIODevice mDevice;
    /**
     * Always follows mCurrentIODDDevice.ioddVersion and is handed to the editors and the
     * favorites.
     */
    private String mSpecVersion;
    /**
     * Set only by onRoleChanged, so it is null until DeviceInfoFragment first reports a role.
     */
    private String mRole;

    /**
     * Set on connect and never cleared, so after a disconnect it still holds the last service.
     */
    private IOLinkCommunicationService ioLinkService;
    boolean isIoLinkServiceBound = false;
    /**
     * Holds the result of bindService. onDestroy unbinds on this flag rather than on
     * isIoLinkServiceBound, so a bind that was requested but never connected is still released.
     */
    private boolean mServiceBindRequested = false;

    private DeviceInfoFragment mDeviceInfoFragment;
    private MenuFragment mMenuFragment;
    private FavoriteFragment mFavoriteFragment;
    private ProcessDataInFragment mProcessDataInFragment;
    private ProcessDataOutFragment mProcessDataOutFragment;
    private VariableFragment mVariableFragment;
    private ProcessDataOutVariableFragment mProcessDataOutVariableFragment;

    /**
     * Registered in onCreate and unregistered in onDestroy, unlike mDeviceLostReceiver.
     */
    private ProcessDataReceiver mProcessDataReceiver;

    private TextView mBreadcrumbView;
    /**
     * Kept across fillFragments, which reopens this same tab after a re-parse.
     */
    private int mCurrentTab = TAB_MENU;
    /**
     * True while one of the two editors is shown in place of the current tab's list.
     */
    private boolean mEditorOpen = false;
    /**
     * One breadcrumb per tab; updateBreadcrumb shows the one that belongs to mCurrentTab.
     */
    private String mMenuBreadcrumb = "";
    private String mPDOBreadcrumb = "";
    private String mFavoriteBreadcrumb = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iodd_device);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before setupActionBar and applyCurrentTheme, which both use
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        setupActionBar();
        applyCurrentTheme();

        // Unchecked cast of the serialized list. A missing extra or an empty list fails on the
        // next line, so the caller must always pass at least one document.
        mDevices = (ArrayList<IODDDevice>) getIntent().getSerializableExtra("data");
        mCurrentIODDDevice = mDevices.get(0);
        mSpecVersion = mCurrentIODDDevice.ioddVersion;

        // The stored language is applied before any text of the device is translated. The stored
        // role reaches onRoleChanged through DeviceInfoFragment.setDevice.
        MainApplication.setCurrentLanguage(DeviceSettingsConfiguration.loadConfiguration(this, mCurrentIODDDevice.vendorId, mCurrentIODDDevice.deviceId).language);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a restore the fragment manager has already recreated the fragments, so they are only
        // looked up again.
        if (savedInstanceState == null) {
            mDeviceInfoFragment = new DeviceInfoFragment();
            mMenuFragment = new MenuFragment();
            mFavoriteFragment = new FavoriteFragment();
            mProcessDataInFragment = new ProcessDataInFragment();
            mProcessDataOutFragment = new ProcessDataOutFragment();
            mVariableFragment = new VariableFragment();
            mProcessDataOutVariableFragment = new ProcessDataOutVariableFragment();
            // Both editors share one container; only the one in use is shown.
            fragmentManager.beginTransaction()
                    .add(R.id.ioddDeviceInfoContainer, mDeviceInfoFragment)
                    .add(R.id.ioddDeviceMenuContainer, mMenuFragment)
                    .add(R.id.ioddDeviceFavoritesFragment, mFavoriteFragment)
                    .add(R.id.ioddDeviceProcessDataInContainer, mProcessDataInFragment)
                    .add(R.id.ioddDeviceProcessDataOutContainer, mProcessDataOutFragment)
                    .add(R.id.ioddDeviceVariableContainer, mVariableFragment, "VariableFragment")
                    .add(R.id.ioddDeviceVariableContainer, mProcessDataOutVariableFragment, "ProcessDataOutVariableFragment")
                    .hide(mProcessDataOutVariableFragment)
                    .commit();
        } else {
            // Fragments with a container of their own are found by container id; the two editors
            // share one container and are told apart by tag.
            mDeviceInfoFragment = (DeviceInfoFragment) fragmentManager.findFragmentById(R.id.ioddDeviceInfoContainer);
            mMenuFragment = (MenuFragment) fragmentManager.findFragmentById(R.id.ioddDeviceMenuContainer);
            mFavoriteFragment = (FavoriteFragment) fragmentManager.findFragmentById(R.id.ioddDeviceFavoritesFragment);
            mProcessDataInFragment = (ProcessDataInFragment) fragmentManager.findFragmentById(R.id.ioddDeviceProcessDataInContainer);
            mProcessDataOutFragment = (ProcessDataOutFragment) fragmentManager.findFragmentById(R.id.ioddDeviceProcessDataOutContainer);
            mVariableFragment = (VariableFragment) fragmentManager.findFragmentByTag("VariableFragment");
            mProcessDataOutVariableFragment = (ProcessDataOutVariableFragment) fragmentManager.findFragmentByTag("ProcessDataOutVariableFragment");
        }

        // The constructor registers the grid with the connected device for process data input.
        mProcessDataReceiver = new ProcessDataReceiver(mProcessDataInFragment);
        // This receiver also gets the device-lost action, besides the one mDeviceLostReceiver
        // handles while resumed.
        IntentFilter processDataFilter = new IntentFilter();
        processDataFilter.addAction("de.draderel.iofly.android.intents.INTENT_PARAMETER_DATA");
        processDataFilter.addAction("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST");
        registerReceiver(mProcessDataReceiver, processDataFilter);

        mBreadcrumbView = findViewById(R.id.ioddDeviceBreadcrumb);
        findViewById(R.id.ioddDeviceBackButton).setOnClickListener(view -> onSettingsBackClicked());
        findViewById(R.id.ioddDeviceTabMenu).setOnClickListener(view -> showTab(TAB_MENU));
        findViewById(R.id.ioddDeviceTabFavorites).setOnClickListener(view -> showTab(TAB_FAVORITES));
        findViewById(R.id.ioddDeviceTabProcessData).setOnClickListener(view -> showTab(TAB_PROCESS_DATA));
        // Runs before the service is bound, so at this point it only sets the tab selection, the
        // panes and the breadcrumb.
        showTab(TAB_MENU);

        // Bound for the whole life of the screen, so the connection stays while it is in the
        // background. The fragments are filled once the service is connected.
        Intent serviceStarter = new Intent(this, IOLinkCommunicationService.class);
        mServiceBindRequested = bindService(serviceStarter, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground; onPause must unregister it exactly once to keep
        // the pair balanced.
        registerReceiver(mDeviceLostReceiver, new IntentFilter("de.draderel.iofly.android.intents.INTENT_DEVICE_LOST"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mDeviceLostReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(mProcessDataReceiver);
        if (mServiceBindRequested) {
            unbindService(mConnection);
            mServiceBindRequested = false;
            // Cleared together with the request flag, so a second onDestroy path cannot unbind
            // twice.
            isIoLinkServiceBound = false;
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        Toolbar tb = findViewById(R.id.toolbar);
        // Without the connectionType extra the title keeps whatever the layout sets.
        if (tb != null && getIntent().hasExtra("connectionType")) {
            TextView tv = tb.findViewById(R.id.toolbar_title2);
            tv.setText(getIntent().getStringExtra("connectionType"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        MenuItem item = menu.findItem(R.id.action_device_settings);
        Theme theme = ThemeUtils.currentTheme;
        if (item != null && theme != null) {
            // Tints the settings icon with the theme's primary colour; without a theme it keeps
            // its own colour.
            item.getIcon().setColorFilter(new PorterDuffColorFilter(theme.primaryColor, PorterDuff.Mode.SRC_IN));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_device_settings) {
            openSettingsActivity();
            return true;
        }
        // The up arrow simply finishes this screen and returns to the previous activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSettingsActivity() {
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        Bundle bundle = new Bundle();
        // The settings screen receives the current document, not the first of mDevices, so after a
        // version switch it matches what is shown.
        bundle.putSerializable(DeviceSettingsActivity.EXTRA_KEY_DEVICE, mCurrentIODDDevice);
        bundle.putBoolean(DeviceSettingsActivity.EXTRA_KEY_DEVICE_SETTINGS_SHOW_APPLICATION, true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Service connection to communication service.
     * When the service is bound, the fragments are filled.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            IOLinkCommunicationService.IOLinkBinder binder = (IOLinkCommunicationService.IOLinkBinder) iBinder;
            // This runs on every connect, so a reconnect refills all fragments from
            // MainApplication.
            ioLinkService = binder.getService();
            isIoLinkServiceBound = true;
            fillFragments();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isIoLinkServiceBound = false;
        }
    };

    /**
     * Shows a lost connection once, however often the device reports it. OK on the dialog closes
     * this screen.
     */
    private final BroadcastReceiver mDeviceLostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tag lookup ensures that repeated broadcasts never stack several dialogs.
            if (getSupportFragmentManager().findFragmentByTag("DialogConnectionLost") == null) {
                ConnectionLostDialog.newInstance(IODDDeviceActivity.this, IODDDeviceActivity.this).showNow(getSupportFragmentManager(), "DialogConnectionLost");
            }
        }
    };

    /**
     * Lets the hosted fragments reach the bound service; the result is null before the first
     * connect.
     */
    public IOLinkCommunicationService getIoLinkService() {
        return ioLinkService;
    }

    /**
     * Fills every fragment from the device in MainApplication and mCurrentIODDDevice.
     */
    private void fillFragments() {
        // Read fresh each time, since ioddParsingFinished stores a new device in MainApplication
        // before calling here.
        mDevice = MainApplication.getIODevice();
        // setDevice reports the stored role through onRoleChanged, which fills the menu, the
        // favorites and the process data output.
        mDeviceInfoFragment.setDevice(mDevice, mCurrentIODDDevice);
        mDeviceInfoFragment.setDevices(mDevices);
        mProcessDataInFragment.setProcessData(mDevice);
        readDeviceVariant();
        // Reapplies the current tab so that it reloads its data now that mDevice is set.
        showTab(mCurrentTab);
    }

    /**
     * The product id is not carried by the intent, so it is read from the device here. Without a
     * connection, or when the read fails, the first variant is shown.
     */
    private void readDeviceVariant() {
        // Without an available connection the product id cannot be read, so the first variant is
        // chosen at once.
        if (!ioLinkService.isServiceAvailable()) {
            setDeviceVariant(null);
            return;
        }
        // The callbacks are posted back with runOnUiThread because they update the fragments'
        // views.
        ioLinkService.getProductId(new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                runOnUiThread(() -> setDeviceVariant(null));
            }

            @Override
            public void onComplete(ICommandResponse commandResponse) {
                String productId = commandResponse.getSensorValue().getRawValueString();
                runOnUiThread(() -> setDeviceVariant(productId));
            }
        });
    }

    private void setDeviceVariant(String productId) {
        // Picks the variant whose product id equals the one read, else the first. Example:
        // variants with ids X1 and X2 and a read id X2 give the second, while null or X9 gives the
        // first. An empty collection fails at get(0).
        List<IDeviceVariantT> variants = mDevice.getProfileBody().getDeviceIdentity().getDeviceVariantCollection();
        IDeviceVariantT variant = variants.get(0);
        for (IDeviceVariantT deviceVariant : variants) {
            if (deviceVariant.getProductId().equals(productId)) {
                variant = deviceVariant;
                break;
            }
        }
        mDeviceInfoFragment.setDeviceVariant(variant);
        // The product name is translated with the current language, which onCreate set from the
        // stored settings.
        mDeviceInfoFragment.setProduct(MainApplication.getTranslator().getTextAsString(variant.getName().getTextId()));
    }

    private void showTab(int tab) {
        // An editor open in the previous tab is closed first, so every tab starts at its list.
        if (mEditorOpen) {
            // Called while mCurrentTab still holds the old tab, so the back handling runs for the
            // tab being left.
            onSettingsBackClicked();
        }
        mCurrentTab = tab;
        findViewById(R.id.ioddDeviceTabMenu).setSelected(tab == TAB_MENU);
        findViewById(R.id.ioddDeviceTabFavorites).setSelected(tab == TAB_FAVORITES);
        findViewById(R.id.ioddDeviceTabProcessData).setSelected(tab == TAB_PROCESS_DATA);
        showPanes();
        updateBreadcrumb();
        // Before the service is bound the fragments hold no device yet.
        if (mDevice != null) {
            // VariableFragment stores favorites without telling the list.
            if (tab == TAB_FAVORITES) {
                mFavoriteFragment.reloadFavorites();
            }
            // The process data tab shows all input values, not only the preview.
            if (tab == TAB_PROCESS_DATA) {
                mProcessDataInFragment.fillGrid(true);
            }
        }
    }

    private void showPanes() {
        // An open editor replaces the list of every tab, while the process data tab shows its
        // input and output containers together.
        findViewById(R.id.ioddDeviceMenuContainer).setVisibility(!mEditorOpen && mCurrentTab == TAB_MENU ? View.VISIBLE : View.GONE);
        findViewById(R.id.ioddDeviceFavoritesFragment).setVisibility(!mEditorOpen && mCurrentTab == TAB_FAVORITES ? View.VISIBLE : View.GONE);
        findViewById(R.id.ioddDeviceProcessDataInContainer).setVisibility(!mEditorOpen && mCurrentTab == TAB_PROCESS_DATA ? View.VISIBLE : View.GONE);
        findViewById(R.id.ioddDeviceProcessDataOutContainer).setVisibility(!mEditorOpen && mCurrentTab == TAB_PROCESS_DATA ? View.VISIBLE : View.GONE);
        findViewById(R.id.ioddDeviceVariableContainer).setVisibility(mEditorOpen ? View.VISIBLE : View.GONE);
    }

    private void updateBreadcrumb() {
        // Any tab other than menu and process data falls through to the favorites breadcrumb.
        if (mCurrentTab == TAB_MENU) {
            mBreadcrumbView.setText(mMenuBreadcrumb);
        } else if (mCurrentTab == TAB_PROCESS_DATA) {
            mBreadcrumbView.setText(mPDOBreadcrumb);
        } else {
            mBreadcrumbView.setText(mFavoriteBreadcrumb);
        }
    }

    private void openVariable(IMenuItem menuItem, String breadcrumbPath) {
        // Device, version and role are set before the reference, so the editor resolves the item
        // against the current role.
        mVariableFragment.setDevice(mDevice, mSpecVersion, mRole);
        mVariableFragment.setRef(menuItem, breadcrumbPath);
        // Both editors share one container, so showing one always hides the other.
        getSupportFragmentManager().beginTransaction().show(mVariableFragment).hide(mProcessDataOutVariableFragment).commit();
        mEditorOpen = true;
        showPanes();
    }

    /**
     * Back button of the breadcrumb bar, also called by the process data output editor after
     * saving. In the menu it leaves the open entry or goes up one level. An open editor is closed
     * and the list of the current tab shown again.
     */
    public void onSettingsBackClicked() {
        // In the menu tab this runs even with no editor open, leaving the open entry or going up
        // one level.
        if (mCurrentTab == TAB_MENU) {
            mMenuFragment.onBackClicked();
        } else if (mCurrentTab == TAB_PROCESS_DATA && mEditorOpen) {
            // Only with an editor open here; otherwise the process data tab has nothing to go back
            // from.
            mProcessDataOutFragment.onBackClicked();
        }
        if (mEditorOpen) {
            mEditorOpen = false;
            // The editor's periodic reading is stopped when it is closed, since the fragment stays
            // attached while hidden.
            mVariableFragment.stopDynamicTimer();
            // The favorites breadcrumb describes only the opened favorite, so it is reset on
            // close.
            mFavoriteBreadcrumb = "";
            // The editor may have removed the favorite.
            if (mCurrentTab == TAB_FAVORITES) {
                mFavoriteFragment.reloadFavorites();
            }
            showPanes();
            updateBreadcrumb();
        }
    }

    @Override
    public void onRoleChanged(String role) {
        mRole = role;
        // An open editor belongs to the previous menus.
        if (mEditorOpen) {
            onSettingsBackClicked();
        }
        // All three role-dependent fragments are refilled with the new role; the process data
        // output gets null for its second argument.
        mMenuFragment.setMenu(mDevice, role);
        mFavoriteFragment.setDevice(mDevice, mSpecVersion, role);
        mProcessDataOutFragment.setDevice(mDevice, null, role);
    }

    /**
     * Parses the chosen document the same way IODDLoadingActivity does, from the repository cache.
     */
    @Override
    public void onDocVersionChanged(int which) {
        IODDDevice device = mDevices.get(which);
        // Defaults to 1.1; only an exact match with the 1.00 string selects the older parser.
        // Example: "1.00" gives VERSION_1_00, while "1.0.1" or "1.1" give VERSION_1_1.
        RepositoryManager.VERSIONS version = RepositoryManager.VERSIONS.VERSION_1_1;
        if (device.ioddVersion.equals(RepositoryManager.VERSIONS.VERSION_1_00.toString())) {
            version = RepositoryManager.VERSIONS.VERSION_1_00;
        }

        // Null means the chosen document is not in the cache; the toast is shown and the current
        // device stays unchanged.
        InputStream[] streams = IODDLoadingActivity.openCachedIodd(this, device);
        if (streams != null) {
            // Remembered so that ioddParsingFinished knows which document the result belongs to.
            mParsingIODDDevice = device;
            IoddParserTask parserTask = new IoddParserTask(getBaseContext(), version, this);
            parserTask.execute(streams);
        } else {
            Toast.makeText(this, R.string.error_iodd_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void ioddParsingFinished(IIODevice device, List<IExternalTextDocument> textDocumentList) {
        // Only now is the chosen document made current; a failed parse leaves the previous one in
        // place.
        mCurrentIODDDevice = mParsingIODDDevice;
        mSpecVersion = mCurrentIODDDevice.ioddVersion;
        MainApplication.setIODevice(device);
        MainApplication.setDeviceLanguageDocuments(textDocumentList);

        // Condition values are refreshed for the new device before the fragments are filled. On
        // failure a toast is shown and the fragments are still filled.
        MainApplication.getConditionCollection().updateConditionValues(() -> runOnUiThread(this::fillFragments), () -> runOnUiThread(() -> {
            Toast.makeText(IODDDeviceActivity.this, getString(R.string.error_update_condition_values), Toast.LENGTH_LONG).show();
            fillFragments();
        }));
    }

    @Override
    public void ioddParsingFailed(Exception ex) {
        // The previous device stays shown; mParsingIODDDevice is left set and is overwritten by
        // the next attempt.
        Toast.makeText(this, R.string.error_iodd_parsing, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavoriteItemClicked(Favorite favorite) {
        IDeviceFunctionT deviceFunction = mDevice.getProfileBody().getDeviceFunction();
        // The walk starts at the role's menu set, so a favorite stored under another role may not
        // resolve.
        IMenuItem menuItem = MenuItemFactory.getRoleMenuSet(deviceFunction.getUserInterface(), mRole);
        // Each level of the stored id path names the entry to descend into.
        for (String menuId : favorite.getMenuIdLevels()) {
            IMenuItem subMenuItem = null;
            for (IMenuItem item : menuItem.getSubMenuItems(deviceFunction)) {
                if (menuId.equals(item.getMenuId())) {
                    subMenuItem = item;
                    break;
                }
            }
            // The entry is not in the current menu, for example hidden by a condition.
            if (subMenuItem == null) {
                return;
            }
            menuItem = subMenuItem;
        }
        // Set before openVariable so that the breadcrumb shows the favorite's stored path.
        mFavoriteBreadcrumb = favorite.getMenuPath();
        openVariable(menuItem, favorite.getMenuPath());
        updateBreadcrumb();
    }

    @Override
    public void onMenuClicked(IMenuItem menuItem) {
        // Leaf entries open the editor and buttons ask for confirmation first; any other menu type
        // is ignored here.
        switch (menuItem.getMenuType()) {
            case Leaf:
                openVariable(menuItem, mMenuFragment.getBreadcrumbPath());
                break;
            case Button:
                YesNoDialog.newInstance(this, R.string.dialog_write_parameter_title, R.string.dialog_execute_button_message,
                        (dialog, which) -> writeButtonValue(menuItem), null).show(getSupportFragmentManager(), "DialogButton");
                break;
        }
    }

    /**
     * Writes the button value of a menu button to its variable.
     */
    private void writeButtonValue(IMenuItem menuItem) {
        // The stored button value is a raw string and is converted with the variable's datatype
        // before it is written.
        IParameter parameter = ParameterFactory.initParameter(menuItem);
        ISensorValue value = parameter.getDatatypeConverter().getSensorValueByRawString(menuItem.getReferencedVariable().getButtonValue());
        // Uses the communication device from MainApplication, not the bound service; the dialogs
        // are posted back to the UI thread.
        MainApplication.getCommunicationDevice().runCommand(DLIsduTransport.createSetVariableCommand(parameter, value), new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                runOnUiThread(() -> ErrorPopUpDialog.newInstance(R.string.dialog_write_parameter_title, errorResponse.getFullErrorMessage())
                        .show(getSupportFragmentManager(), "dialogParameterNotWritten"));
            }

            @Override
            public void onComplete(ICommandResponse commandResponse) {
                runOnUiThread(() -> MessageDialog.newInstance(R.string.dialog_write_parameter_title, R.string.dialog_write_parameter_message)
                        .show(getSupportFragmentManager(), "dialogParameterWritten"));
            }
        });
    }

    @Override
    public void onBreadcrumbChanged(String path) {
        // Only the menu breadcrumb is stored; updateBreadcrumb shows it only while the menu tab is
        // current.
        mMenuBreadcrumb = path;
        updateBreadcrumb();
    }

    @Override
    public void onPDOBreadcrumbChanged(String breadcrumb) {
        // Stored even while another tab is shown, so it is ready when the process data tab is
        // selected again.
        mPDOBreadcrumb = breadcrumb;
        updateBreadcrumb();
    }

    @Override
    public void onProcessDataOutClicked(ProcessDataOutFragment.ProcessDataOutItem item) {
        // The item's reference and subindex select the output value to edit.
        mProcessDataOutVariableFragment.setRef(item.getRef(), item.getSubindex());
        // The mirror of openVariable: showing this editor hides VariableFragment in the shared
        // container.
        getSupportFragmentManager().beginTransaction().show(mProcessDataOutVariableFragment).hide(mVariableFragment).commit();
        mEditorOpen = true;
        showPanes();
    }

    @Override
    public void applyCurrentTheme() {
        // Without a current theme nothing is changed and the layout's colours stay.
        Theme theme = ThemeUtils.currentTheme;
        if (theme != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(theme.headerColor));
            Toolbar tb = findViewById(R.id.toolbar);
            if (tb != null) {
                TextView tv = tb.findViewById(R.id.toolbar_title2);
                tv.setTextColor(theme.headerTitleColor);
                if (tb.getNavigationIcon() != null) {
                    // The up arrow is tinted like the title, so both match the header colour.
                    tb.getNavigationIcon().setColorFilter(theme.headerTitleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
            findViewById(R.id.ioddDeviceProcessDataInContainer).setBackgroundColor(theme.processDataBackgroundColor);
        }
    }
}
