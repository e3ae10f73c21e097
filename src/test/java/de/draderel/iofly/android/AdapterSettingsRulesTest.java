/*
 * Checks the settings commands' request bytes without any UI: settings objects are filled by
 * read() as if the adapter had answered, modified through setters, and compared by their write
 * requests rendered as hex. readRequests lists what a settings object asks for when reading,
 * writeRequests what getModifiedNetworkSettings yields after changes, and changesSaved resets that
 * to nothing. Generation 1 writes a derived key for the passphrase, generation 2 writes the
 * password as text, alongside channel and auth mode.
 */
package de.draderel.iofly.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.draderel.iofly.android.communication.common.cmd.ICommand;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgActivate;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgCommandBase;
import de.draderel.iofly.android.communication.iofly.cmd.WfCfgMode;
import de.draderel.iofly.android.models.byteDatatypes.StringByteConverter;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFly2DeviceSettings;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlyDeviceSettings;
import de.draderel.iofly.android.models.communication.ioflySettings.IoFlySettingNetwork;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;

/**
 * The rules under the adapter's settings jobs: the request bytes the settings commands send, per
 * generation, for reading and for writing what the network page changed, and the WPA key that
 * generation 1 writes instead of the passphrase.
 */
public class AdapterSettingsRulesTest {

    /** UDP's message size: no limit. */
    private static final int SIZE = Integer.MAX_VALUE;

    @Test
    public void gen1ReadsAndWritesModeSsidNameAndTheKeyOfTheNewSsid() throws Exception {
        // read needs the command array that getSettingCommands returns; the settings object takes
        // each answer via setState.
        IoFlyDeviceSettings settings = read(new IoFlyDeviceSettings(null), IoFlyDeviceSettings.getSettingCommands());
        // The key command's read is left out because readRequests skips commands that are not
        // readable.
        assertEquals(List.of("23 02", "24 02", "10 05 00 00 00", "12 05 00 00 00", "11 05 00 00 00"), readRequests(IoFlyDeviceSettings.getSettingCommands()));

        // SSID and passphrase change in one save: the key is derived from the new SSID.
        settings.setSSID("IEEE");
        settings.setNetworkName("Hall 2");
        settings.setPasswordKey("password");
        settings.setNetworkMode(BigInteger.valueOf(WfCfgMode.SOFT_AP_ID));
        // The WPA pre-shared key: PBKDF2 with HMAC-SHA1 over passphrase and SSID as salt, 4096
        // iterations, 256 bits, which is 32 bytes.
        byte[] psk = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("password".toCharArray(), "IEEE".getBytes(StandardCharsets.UTF_8), 4096, 256)).getEncoded();
        // The key is salted with "IEEE", the SSID set in the same save, not the SSID read before.
        assertEquals(List.of("13 25 01 00 20 " + hex(psk), "10 06 01 00 01 03", "12 09 01 00 04 " + hex("IEEE"), "11 0b 01 00 06 " + hex("Hall 2")),
                writeRequests(settings));
        // Activation is its own command and not among the modified settings, so it is checked
        // apart.
        assertEquals("14 02", hex(bytes(new WfCfgActivate())));

        // Saved: nothing is left to write; a blank passphrase keeps the key.
        settings.changesSaved();
        settings.setPasswordKey("");
        // After changesSaved, an empty passphrase does not count as a change, so the stored key is
        // not overwritten.
        assertTrue(writeRequests(settings).isEmpty());
    }

    @Test
    public void gen2ReadsAndWritesChannelAuthAndPasswordAsText() {
        // Generation 2 reads more commands, including a readable password, so its list has eight
        // requests against five for generation 1.
        IoFlyDeviceSettings settings = read(new IoFly2DeviceSettings(null), IoFly2DeviceSettings.getSettingCommands());
        assertEquals(List.of("23 02", "24 02", "10 05 00 00 00", "11 05 00 00 00", "12 05 00 00 00", "16 05 00 00 00", "17 05 00 00 00", "15 05 00 00 00"),
                readRequests(IoFly2DeviceSettings.getSettingCommands()));

        settings.setChannel(6);
        settings.setAuthMode(3);
        settings.setNetworkPassword("passw0rd");
        // The value goes out as UTF-8 text: auth mode 3 is byte 0x33, channel 6 is 0x36. The
        // requests come in the settings' own order, auth mode before channel, not in the order of
        // the setters.
        assertEquals(List.of("16 06 01 00 01 33", "17 06 01 00 01 36", "15 0d 01 00 08 " + hex("passw0rd")), writeRequests(settings));

        // Values as read are no change.
        settings.changesSaved();
        settings.setChannel(6);
        settings.setNetworkPassword("passw0rd");
        // Setting the values already read counts as no change, so nothing is written.
        assertTrue(writeRequests(settings).isEmpty());

        // "Open" is auth mode 0.
        settings.setAuthMode(0);
        // Mode 0 is written as the character "0", byte 0x30, and only that one setting is
        // modified.
        assertEquals(List.of("16 06 01 00 01 30"), writeRequests(settings));
    }

    /** Feeds each readable command the text the stand-in starts with, the write-only key its empty value. */
    private static IoFlyDeviceSettings read(IoFlyDeviceSettings settings, ICommand[] commands) {
        // Answers are given as text through the converter, except mode and key, which use their
        // commands' own value forms.
        StringByteConverter text = new StringByteConverter();
        for (ICommand command : commands) {
            // The command code picks the answer: mode 1, an empty key, auth mode "0", channel "1",
            // and "x" for every other setting.
            switch (command.getCommandProperties().commandCode()) {
                case wf_cfg_mode:
                    settings.setState(command, WfCfgMode.getSensorValue(BigInteger.ONE));
                    break;
                case wf_cfg_key:
                    // The key has no readable value, so it gets the command's empty value.
                    settings.setState(command, ((WfCfgCommandBase) command).getEmptySensorValue());
                    break;
                case wf_cfg_auth_mode:
                    settings.setState(command, text.getSensorValueByRawString("0"));
                    break;
                case wf_cfg_channel:
                    settings.setState(command, text.getSensorValueByRawString("1"));
                    break;
                default:
                    settings.setState(command, text.getSensorValueByRawString("x"));
            }
        }
        return settings;
    }

    private static List<String> readRequests(ICommand[] commands) {
        List<String> requests = new ArrayList<>();
        for (ICommand command : commands) {
            // Commands outside WfCfgCommandBase are always listed; WfCfg commands only if
            // readable.
            if (!(command instanceof WfCfgCommandBase) || ((WfCfgCommandBase) command).isReadable()) {
                requests.add(hex(bytes(command)));
            }
        }
        return requests;
    }

    private static List<String> writeRequests(IoFlyDeviceSettings settings) {
        List<String> requests = new ArrayList<>();
        // Only the settings changed since the last changesSaved appear here, each turned into its
        // write command's request.
        for (IoFlySettingNetwork setting : settings.getModifiedNetworkSettings()) {
            requests.add(hex(bytes(setting.getWriteCommand())));
        }
        return requests;
    }

    /** The bytes of a command's request; over UDP one datagram. */
    private static byte[] bytes(ICommand command) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (IIoFlyMessage message : command.getRequestMessages(SIZE)) {
            // Each message must be a single byte array, since SIZE never forces a split; a second
            // array would fail here.
            assertEquals(1, message.getBytes().size());
            out.writeBytes(message.getBytes().getFirst());
        }
        return out.toByteArray();
    }

    private static String hex(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lowercase two-digit hex, one space between bytes: {0x14, 0x02} gives "14 02". Negative bytes
     * print unsigned, so -1 gives "ff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
