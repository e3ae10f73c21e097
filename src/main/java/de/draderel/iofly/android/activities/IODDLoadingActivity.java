/*
 * Runs the loading screen that identifies a connected IO-Link device, finds its IODD in the
 * current repository, parses it and hands the result to the device screen. Online, onStart binds
 * the communication service, and onServiceConnected calls collectDeviceInfo, which requests the
 * vendor, device and product ids. The callback given to IoFlyDeviceInformation then leads to
 * deviceInformationReceived and on to loadDevices. Offline, onCreate registers an OfflineDevice
 * and passes the "data" extra straight to loadDevices. loadDevices queries the repository and
 * parses the first match through openCachedIodd and IoddParserTask, and ioddParsingFinished stores
 * the parsed device in MainApplication before starting IODDDeviceActivity. The settingsStarted
 * flag makes late repository or parser results return early once the settings screen has been
 * opened.
 */
package de.draderel.iofly.android.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.communication.iofly.OfflineDevice;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.models.communication.IoFlyDeviceInformation;
import de.draderel.iofly.android.models.communication.SensorValueError;
import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;
import de.draderel.iofly.android.repositories.general.Callback;
import de.draderel.iofly.android.repositories.general.models.IODDDevice;
import de.draderel.iofly.android.repositories.general.models.Language;
import de.draderel.iofly.android.tasks.IoddParserTask;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;
import de.draderel.iofly.android.theme.Themeable;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODevice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * This class is responsible for loading the iodd device and its needed data, parsing it and after finishing starting the next activity.
 */
public class IODDLoadingActivity extends AppCompatActivity implements IoddParserTask.IoddParserResponse,Themeable {
    /**
     * Replaced as a whole by the repository result in loadDevices. Only element 0 is parsed, but
     * the full list is forwarded as the "data" extra to IODDDeviceActivity.
     */
    private ArrayList<IODDDevice> mDevices = new ArrayList<>();
    /**
     * Assigned only from the offline "data" extra, so on the online path it stays null, and that
     * null is what openSettingsActivity forwards.
     */
    private IODDDevice mCurrentIIODDevice;
    private ArrayList<IIODevice> mIIODevices = new ArrayList<>(); //IO Device



    private IOLinkCommunicationService ioLinkService;
    /**
     * Holds the return value of bindService, so it is true as soon as a bind has been requested,
     * before onServiceConnected fires.
     */
    boolean isIoLinkServiceBound = false;
    boolean isOffline = false;
    private Repository mCurrentRepository;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iodd_loading);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupActionBar();
        applyCurrentTheme();
        // Read once here. loadDevices checks it for null and finishes the activity when no
        // repository is selected.
        mCurrentRepository = RepositoryManager.getInstance(this).getCurrentRepository();

        mProgressDescription = findViewById(R.id.ioddLoadingProgressDescription);


        if (getIntent().hasExtra("offline")){
            isOffline = getIntent().getBooleanExtra("offline", false);
        }

        if (isOffline){
            // Offline mode binds no service (onStart skips the bind) and registers an
            // OfflineDevice as the communication device instead.
            MainApplication.setCommunicationDevice(new OfflineDevice());
        }

        // Offline loading starts right away from the passed device, while online loading waits for
        // the service connection.
        if (isOffline && getIntent().hasExtra("data")){
            IODDDevice device = (IODDDevice) getIntent().getSerializableExtra("data");
            mCurrentIIODDevice = device;
            if (mCurrentIIODDevice != null){
                loadDevices(mCurrentIIODDevice);
            }

        }

    }

    @Override
    protected void onStart(){
        super.onStart();

        // The flag check keeps a restart from binding a second time while a bind is still held.
        // Offline mode never binds.
        if (!isIoLinkServiceBound && !isOffline ){
            mProgressDescription.setText(getString(R.string.loading_connect_service));
            Intent serviceStarter = new Intent(this, IOLinkCommunicationService.class);
            isIoLinkServiceBound = bindService(serviceStarter,mConnection, BIND_AUTO_CREATE);
            // Service is bound when ServiceConnection onServiceConnected is fired.
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Unbinds whenever a bind was requested, even if onServiceConnected has not fired yet,
        // pairing each unbind with a bind.
        if (isIoLinkServiceBound){
            unbindService(mConnection);
            isIoLinkServiceBound = false;
        }
    }

    private void setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        MenuItem item = menu.findItem(R.id.action_device_settings);
        Theme theme = ThemeUtils.currentTheme;
        if (item != null && theme != null){
            item.getIcon().setColorFilter(new PorterDuffColorFilter(theme.primaryColor, PorterDuff.Mode.SRC_IN));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == R.id.action_device_settings){
            openSettingsActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Once set, noDeviceFound and ioddParsingFinished return without toasting or navigating,
     * because this activity is already finishing in favour of the settings screen.
     */
    boolean settingsStarted = false;
    private void openSettingsActivity(){
        settingsStarted = true;
        Intent intent = new Intent(this, DeviceSettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", mCurrentIIODDevice);
        bundle.putSerializable("deviceSettingsShowApplication", false);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishes this activity so the settings screen replaces the loading screen in the back
        // stack.
        finish();
    }


    /**
     * Service connection to communication service.
     * When the service is bound, the device information is collected.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the service to return its IOLinkBinder from onBind.
            IOLinkCommunicationService.IOLinkBinder binder = (IOLinkCommunicationService.IOLinkBinder) iBinder;
            ioLinkService = binder.getService();
            isIoLinkServiceBound = true;
            // Device queries start only here, after ioLinkService has been assigned, since
            // collectDeviceInfo dereferences it.
            collectDeviceInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The framework calls this when the connection to a bound service is lost
            // unexpectedly, not on a normal unbind.
            ioLinkService.shutdownCommunication();
            isIoLinkServiceBound = false;
        }
    };


    /**
     * Tries to read vendor, device and product id. Uses the IoFlyDeviceInformation object to access the complete loaded information.
     */
    private void collectDeviceInfo(){
        mProgressDescription.setText(getString(R.string.loading_device_info));
        // The three id callbacks below all write into this one shared object. The callback it is
        // built with forwards the collected data to deviceInformationReceived.
        final IoFlyDeviceInformation deviceInformation = new IoFlyDeviceInformation(new ICallback<IoFlyDeviceInformation>() {
            @Override
            public void onComplete(IoFlyDeviceInformation deviceInfo) {
                deviceInformationReceived(deviceInfo);
            }
        });

        // All three requests are sent one after another without waiting, and their responses fill
        // deviceInformation in whatever order they arrive.
        ioLinkService.getVendorId(new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                // A missing vendor id is fatal: the error is shown, communication is shut down and
                // the screen closes. The device id request below is handled the same way.
                displayError(errorResponse);
                ioLinkService.shutdownCommunication();
                finish();
            }

            @Override
            public void onComplete(ICommandResponse commandResponse) {
                deviceInformation.setVendorId(commandResponse.getSensorValue().getRawValueString());
                Timber.i("Received vendorId [%s]", deviceInformation.getVendorId());
            }
        });

        ioLinkService.getDeviceId(new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                displayError(errorResponse);
                ioLinkService.shutdownCommunication();
                finish();
            }

            @Override
            public void onComplete(ICommandResponse commandResponse) {
                deviceInformation.setDeviceId(commandResponse.getSensorValue().getRawValueString());
                Timber.i("Received deviceId [%s]", deviceInformation.getDeviceId());
            }
        });

        ioLinkService.getProductId(new ICommandCallback() {
            @Override
            public void onError(ClientErrorResponse errorResponse) {
                // A missing product id is not fatal. Only the error is shown and the id is set to
                // null, so loading continues with the vendor and device ids.
                displayError(errorResponse);
                deviceInformation.setProductId(null);
            }

            @Override
            public void onComplete(ICommandResponse commandResponse) {
                deviceInformation.setProductId(commandResponse.getSensorValue().getRawValueString());
                Timber.i("Received productId [%s].", deviceInformation.getProductId());
            }
        });
    }

    private void displayError(ClientErrorResponse commandResponse){
        final Activity act = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Casts the error response's sensor value to SensorValueError, and shows its raw
                // string as the toast text.
                SensorValueError sve = (SensorValueError) commandResponse.getSensorValue();
                Toast.makeText(act, sve.getRawValueString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called once the information requested in collectDeviceInfo is complete; loads the matching iodd.
     * @param deviceInfo The collected device information
     */
    private void deviceInformationReceived(IoFlyDeviceInformation deviceInfo){
        // Builds a fresh IODDDevice that carries only the three ids, for use as the repository
        // lookup key.
        IODDDevice localDevice = new IODDDevice();
        localDevice.vendorId = deviceInfo.getVendorId();
        localDevice.deviceId = deviceInfo.getDeviceId();
        localDevice.productId = deviceInfo.getProductId();

        // Posted to the UI thread because loadDevices shows toasts and parseDevice updates
        // mProgressDescription.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadDevices(localDevice);
            }
        });

    }

    /**
     * Status text on the loading screen, updated at each stage: service connection, device info,
     * repository progress and parsing.
     */
    private TextView mProgressDescription;


    private void loadDevices(IODDDevice device){
        //change Theme according to connected deviceVendorId
        ThemeUtils.getTheme(this, String.valueOf(device.vendorId));
        if (mCurrentRepository != null){
            // Takes two callbacks: one for the list of matching IODDs, and one that reports
            // progress as string resource ids.
            mCurrentRepository.getIODD(this,
                    device,
                    new Callback<ArrayList<IODDDevice>>() {
                        @Override
                        public void completed(ArrayList<IODDDevice> result) {
                            mDevices = result;
                            // An empty result is treated the same as a failed lookup. Otherwise
                            // only the first match is parsed.
                            if (mDevices.isEmpty()) {
                                noDeviceFound();
                            } else {
                                parseDevice(mDevices.get(0));
                            }
                        }

                        @Override
                        public void failed(Throwable t) {
                            noDeviceFound();
                        }
                    }, new Callback<Integer>(){

                        @Override
                        public void completed(Integer result) {
                            // The progress value is a string resource id. It is resolved and shown
                            // on the UI thread because the callback may arrive on another thread.
                            runOnUiThread((Runnable) () -> mProgressDescription.setText(getString(result)));
                        }

                        @Override
                        public void failed(Throwable t) {

                        }
                    });
        } else {
            // Without a selected repository, no lookup is possible, so the user is told and the
            // screen closes.
            Toast.makeText(this, R.string.error_ioddhub_not_selected, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * This method is called when no iodd file was found for the connected device.
     * It shows a warning and closes the activity.
     */
    private void noDeviceFound(){
        if (settingsStarted){
            return;
        }

        Toast.makeText(this, R.string.error_iodd_not_found, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * This method starts the parsing task of the previously found iodd.
     * @param device The iodd{@link IODDDevice} which provides metadata about the device
     */
    private void parseDevice(IODDDevice device){
        mProgressDescription.setText(getString(R.string.loading_parse_iodd));
        // The 1.00 parser is chosen only when ioddVersion exactly equals VERSION_1_00.toString().
        // Any other value, including an unrecognised one, selects VERSION_1_1.
        RepositoryManager.VERSIONS version = RepositoryManager.VERSIONS.VERSION_1_1; //wenn es nicht Version 1_00 is, ist es schon Version 1.1
        if (device.ioddVersion.equals(RepositoryManager.VERSIONS.VERSION_1_00.toString())){
            version = RepositoryManager.VERSIONS.VERSION_1_00;
        }


            // A null result means the main IODD file is not in the cache, which is reported the
            // same way as no match at all.
            InputStream[] inputStreams = openCachedIodd(this, device);
            if (inputStreams != null) {
                // The task parses the streams and reports back to this activity through
                // ioddParsingFinished or ioddParsingFailed.
                IoddParserTask parserTask = new IoddParserTask(getBaseContext(), version, this);
                parserTask.execute(inputStreams);
            } else {
                noDeviceFound();
            }
    }

    /**
     * Opens the device's IODD in the current repository's cache, main document first, then its
     * language files; null when the main file is not there.
     */
    static InputStream[] openCachedIodd(Context context, IODDDevice device) {
            String url = RepositoryManager.getInstance(context).getCurrentRepository().getConfiguration().getUrl().replace("http://", "").replace("https://", "").replace("/", "")+"/";
            String savePath = "cache/"+url;
            // Resulting layout under the app's files directory:
            // cache/<url>/<ioddVersion>/<vendorId>/<deviceId>/<docVersion>/<deviceId>.xml.
            savePath += device.ioddVersion+"/"+device.vendorId+"/"+device.deviceId+"/"+device.docVersion+"/"+device.deviceId+".xml";
            File ioddFile = new File(context.getFilesDir(), savePath);
            // Only the main file's existence decides between null and an array. Language files are
            // not checked in advance.
            if (ioddFile.exists()) {
                ArrayList<InputStream> streams = new ArrayList<InputStream>();
                try {
                    // A failure to open is only logged, and the language files are still collected
                    // afterwards.
                    streams.add(FileUtils.openInputStream(ioddFile));
                } catch (IOException e){
                    e.printStackTrace();
                }
                int langSize = device.languages.size();
                for (int i = 0; i < langSize; i++) {
                    Language lang = device.languages.get(i);
                    String savePath2 = "cache/"+url;
                    // Each language file sits next to the main file and is named
                    // <deviceId>_<lang>.xml. One that cannot be opened is logged and skipped, so
                    // the array can be shorter than one plus the number of languages.
                    savePath2 += device.ioddVersion+"/"+device.vendorId+"/"+device.deviceId+"/"+device.docVersion+"/"+device.deviceId+"_"+lang.lang+".xml";
                    File ioddFile2 = new File(context.getFilesDir(), savePath2);
                    try {
                        streams.add(FileUtils.openInputStream(ioddFile2));
                    } catch (IOException e){
                        e.printStackTrace();
                    }
                }

                // Array order is the main document first, then the language files in the order of
                // device.languages.
                InputStream[] inputStreams = new InputStream[streams.size()];
                return streams.toArray(inputStreams);
            }
            return null;
    }


    @Override
    /*
     * When the parsing was successful, its result is stored and the device activity is started.
     * @param device The parsed device
     */
    public void ioddParsingFinished(IIODevice device, List<IExternalTextDocument> textDocumentList) {

        // Ignores the result if the settings screen has already been opened, so IODDDeviceActivity
        // is not started on top of it.
        if (settingsStarted){
            return;
        }
        // Parsed device and language documents are stored in MainApplication, where the next
        // screen reads them rather than from the intent.
        MainApplication.setIODevice(device);
        MainApplication.setDeviceLanguageDocuments(textDocumentList);

        final Intent intent = new Intent(this, IODDDeviceActivity.class);
        intent.putExtra("data", mDevices);
        // The connection type passed to this screen, if any, is forwarded unchanged to the device
        // screen.
        if (getIntent() != null && getIntent().hasExtra("connectionType")){
            intent.putExtra("connectionType", getIntent().getStringExtra("connectionType"));
        }

        // The device screen starts only after condition values are updated. It starts whether the
        // update succeeds or fails, and on failure a toast is also shown. Both paths run on the UI
        // thread.
        MainApplication.getConditionCollection().updateConditionValues(() -> runOnUiThread(() -> {
            startActivity(intent);
            finish();
        }), () -> runOnUiThread(() -> {
            Toast.makeText(IODDLoadingActivity.this, getString(R.string.error_update_condition_values), Toast.LENGTH_LONG).show();
            startActivity(intent);
            finish();
        }));

    }

    /**
     * This method is called when parsing failed. Normally it would indicate an error inside {@link IoddParserTask}
     * @param ex An exception, which caused the fail
     */
    @Override
    public void ioddParsingFailed(Exception ex) {
        // A parse failure closes the screen after a short toast.
        Toast.makeText(this, "Es ist ein Fehler beim Parsen der IODD aufgetreten", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void applyCurrentTheme() {
        // Does nothing when no theme is set. Otherwise it colours the action bar background, the
        // custom toolbar title and the navigation icon, if one exists.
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
}
