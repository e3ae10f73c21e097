/*
 * Builds the Wi-Fi configuration command for the network mode, an unsigned integer whose listed
 * values are 1 (infrastructure) and 3 (soft access point). As in the other config commands,
 * constructing with a parsable number prepares a write. getSingleValues turns MODES into
 * ISingleValueT entries: each value is the id as a string and each name is a text reference built
 * from the Setting's text. The static getSensorValue attaches those entries to a parsed value, so
 * a reading can be shown with its label.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.byteDatatypes.UIntegerByteConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.views.Setting;
import de.draderel.iolink.interfaces.ISingleValueT;
import de.draderel.iolink.interfaces.ITextRefT;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@IoFlyCommandProperties(commandCode = CommandCode.wf_cfg_mode, dataIdxBegin = 8, respMinLength = 8, idxError = 2, idxLength = 1, idxPayload_len = 7, idxPayload_offset = 6)
public class WfCfgMode extends WfCfgCommandBase {

    private static final IByteDatatypeConverter DATATYPE_CONVERTER = new UIntegerByteConverter(null);
    public static final String COMMAND_NAME = "Network Mode";
    /**
     * The ids are the raw mode numbers and match INFRASTRUCTURE_ID and SOFT_AP_ID below, so a
     * change here has to be mirrored there.
     */
    public static final ArrayList<Setting> MODES = new ArrayList<Setting>() {{
        add(new Setting(1, R.string.networkmode_infrastructure, "IOFLY-APP-TEXT-ID-networkmode_infrastructure"));
        add(new Setting(3, R.string.networkmode_soft_ap, "IOFLY-APP-TEXT-ID-networkmode_soft_ap"));
    }};
    public static final int INFRASTRUCTURE_ID = 1;
    public static final int SOFT_AP_ID = 3;


    public WfCfgMode(String value) {
        super(DATATYPE_CONVERTER);
        ISensorValue testValue = datatypeB.getSensorValueByRawString(value);
        if (testValue != null && !testValue.isErrorValue()) {
            write = 1;
            bytesToWrite = datatypeB.getBytesFromValue(testValue);
        }
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public WfCfgCommandBase getWriteCommand(String value) {
        return new WfCfgMode(value);
    }

    @Override
    public List<ISingleValueT> getSingleValues() {
        // Example: MODES yields two entries, value "1" named by the infrastructure text and value
        // "3" named by the soft AP text.
        List<ISingleValueT> singleValues = new ArrayList<>();
        for (Setting mode: MODES
             ) {
            singleValues.add(new WfCfgModeSingleValue(String.valueOf(mode.id), mode.text));
        }
        return singleValues;
    }

    public static ISensorValue getSensorValue(BigInteger rawByte) {
        // The raw number is converted through its decimal string; for example, BigInteger 3
        // becomes "3" before parsing.
        ISensorValue value = DATATYPE_CONVERTER.getSensorValueByRawString(rawByte.toString());
        // An instance is needed because getSingleValues is an instance method and
        // WfCfgModeSingleValue is an inner class that requires an enclosing WfCfgMode. The list
        // depends only on MODES, not on the constructor argument.
        value.setSingleValues(new WfCfgMode(null).getSingleValues());
        return value;
    }

    /**
     * Pairs a mode value with its text id. The setters ignore their argument and getType returns
     * null, so the value and name stay as built.
     */
    private class WfCfgModeSingleValue implements de.draderel.iolink.interfaces.ISingleValueT {

        String value;
        String text;

        private WfCfgModeSingleValue(String value, String text) {
            this.text = text;
            this.value = value;
        }

        @Override
        public String getValueAsString() {
            return value;
        }

        @Override
        public ITextRefT getName() {
            // A new text reference is created on each call, carrying the Setting's text as its
            // text id.
            return new WfCfgModeTextRef(text);
        }

        @Override
        public String getType() {
            return null;
        }

        @Override
        public void setName(ITextRefT name) {

        }

        @Override
        public void setType(String type) {

        }

        /**
         * Wraps a fixed text id; setTextId leaves it unchanged.
         */
        private class WfCfgModeTextRef implements ITextRefT {

            private final String id;

            private WfCfgModeTextRef(String id) {
                this.id = id;
            }

            @Override
            public String getTextId() {
                return id;
            }

            @Override
            public void setTextId(String id) {

            }
        }
    }
}
