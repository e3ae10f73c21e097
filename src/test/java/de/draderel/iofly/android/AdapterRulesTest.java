package de.draderel.iofly.android;

import static de.draderel.iofly.android.AdapterApp.pass;
import static de.draderel.iofly.android.AdapterApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.common.services.IOLinkCommunicationService;
import de.draderel.iofly.android.communication.iofly.IOFlyUdpService;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.communication.iofly2.IOFly2UdpService;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.receivers.ProcessDataReceiver;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ioflyadapter.AdapterProtocol;
import ioflyadapter.UdpAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The request rules the online jobs rest on, through the app's communication service and the
 * adapter stand-in, which here sends at most 5 payload bytes per frame: answers are matched to
 * their requests and put together from their chunks, failure codes are retried and reported,
 * unanswered messages are resent and time out, and the queue goes on after a failed request.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowTimerWrapper.class)
public class AdapterRulesTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "gen {0}")
    public static Collection<Object[]> generations() {
        return Arrays.asList(new Object[][] {{1}, {2}});
    }

    private final int generation;
    private AdapterProtocol sensor;
    private UdpAdapter adapter;
    private IOLinkCommunicationService service;
    private final Map<String, String> results = new ConcurrentHashMap<>();

    public AdapterRulesTest(int generation) {
        this.generation = generation;
    }

    @Before
    public void connect() throws Exception {
        sensor = new AdapterProtocol(1, 2, "P-1", 12, 1, 5);
        adapter = new UdpAdapter(sensor, 0);
        service = Robolectric.buildService(IOLinkCommunicationService.class).create().get();
        InetAddress host = InetAddress.getByName("127.0.0.1");
        service.initCommunicationContext(generation == 2 ? new IOFly2UdpService(host, adapter.getPort()) : new IOFlyUdpService(host, adapter.getPort()),
                new IConnectionCallback() {
                    @Override
                    public void onConnectionSuccessful() {
                        results.put("connection", "up");
                    }

                    @Override
                    public void onConnectionFailed() {
                    }

                    @Override
                    public void onConnectionLost() {
                    }
                });
        waitFor("the connection", () -> results.containsKey("connection"));
    }

    @After
    public void close() {
        service.shutdownCommunication();
        adapter.close();
    }

    /** Puts the request's value, or its error message, under the key. */
    private ICommandCallback into(String key) {
        return new ICommandCallback() {
            @Override
            public void onComplete(ICommandResponse response) {
                results.put(key, response.getSensorValue().getRawValueString());
            }

            @Override
            public void onError(ClientErrorResponse error) {
                results.put(key, error.getFullErrorMessage());
            }
        };
    }

    private void await(String... keys) throws InterruptedException {
        waitFor(String.join(", ", keys), () -> results.keySet().containsAll(Arrays.asList(keys)));
    }

    @Test
    public void answersAreMatchedChunkedAndFailuresReported() throws Exception {
        String serial = "SN-0123456789-ABCDEFGHIJ-0123456789";
        sensor.setIsdu(67, 0, serial.getBytes("UTF-8"));
        // Process data in (12 bytes, 3 frames) and heart beats arrive between the answers.
        MainApplication.getCommunicationDevice().registerProcessData(new ProcessDataReceiver.ProcessDataListener() {
            @Override
            public void onProcessDataChanged(DLPdinputTransportResponse response) {
                byte[] bytes = response.getBytes();
                results.put("processData", bytes.length + " bytes, " + ((bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF));
            }

            @Override
            public void onParameterChanged(IParameter parameter, String value) {
            }

            @Override
            public void onDeviceLost() {
            }
        });
        service.getVendorId(into("vendor"));
        service.getDeviceId(into("device"));
        MainApplication.getCommunicationDevice().runCommand(new DLIsduTransport(68, 0, new StringByteConverter()), into("missing"));
        service.getProductId(into("product"));
        MainApplication.getCommunicationDevice().runCommand(new DLIsduTransport(67, 0, new StringByteConverter()), into("serial"));
        await("vendor", "device", "missing", "product", "serial", "processData");

        assertEquals("1", results.get("vendor"));
        assertEquals("2", results.get("device"));
        assertEquals("ISDU error\nInvalid Response\nisduError (errorCode: -9)", results.get("missing"));
        assertEquals("P-1", results.get("product"));
        assertEquals(serial, results.get("serial"));
        String processData = results.get("processData");
        int counter = Integer.parseInt(processData.substring(processData.indexOf(", ") + 2));
        assertEquals("12 bytes, " + counter, processData);
    }

    /**
     * A message without an answer is resent at each 3 s timeout, five times, then its request
     * fails and the next one is sent. The host's clock moves on only when the adapter has what
     * was sent so far, so no answer comes in while a timeout runs.
     */
    @Test
    public void unansweredMessagesAreResentThenTimeOut() throws Exception {
        adapter.setAnswering(false);
        sent(() -> service.getProductId(into("first")));
        timeout();
        timeout();
        assertNull(results.get("first"));
        adapter.setAnswering(true);
        timeout();
        await("first");
        assertEquals("P-1", results.get("first"));

        adapter.setAnswering(false);
        sent(() -> {
            service.getDeviceId(into("device"));
            service.getProductId(into("product"));
        });
        for (int i = 0; i < 5; i++) {
            timeout();
        }
        assertNull(results.get("device"));
        timeout();
        await("device");
        assertEquals("The device did not answer in time.\nNetwork Connection Error\n", results.get("device"));
        adapter.setAnswering(true);
        timeout();
        await("product");
        assertEquals("P-1", results.get("product"));
    }

    /**
     * A request still unanswered after 5 s gives way to the next one: that one is sent at once,
     * and the first ends with the timeout message.
     */
    @Test
    public void requestUnansweredForFiveSecondsGivesWayToTheNext() throws Exception {
        adapter.setAnswering(false);
        sent(() -> service.getProductId(into("first")));
        timeout();
        timeout();
        adapter.setAnswering(true);
        sent(() -> service.getDeviceId(into("device")));
        await("first", "device");
        assertEquals("The device did not answer in time.\nNetwork Connection Error\n", results.get("first"));
        assertEquals("2", results.get("device"));
    }

    /** Lets the host's clock run to the next timeout, and waits until the adapter has the request that it sends. */
    private void timeout() throws InterruptedException {
        sent(() -> pass(Duration.ofSeconds(3)));
    }

    /** Runs the step and waits until the adapter has received the request that it sends. */
    private void sent(Runnable step) throws InterruptedException {
        int received = adapter.getReceived();
        step.run();
        waitFor("the adapter receives the request", () -> adapter.getReceived() > received);
    }
}
