/*
 * Keeps the current value of each condition referenced by the device's process data and menu
 * references, with one entry per index/subindex key. The constructor walks the device description
 * and seeds each key with a default value. updateConditionValues then reads all keys from the
 * device, and updateConditionValue takes values pushed by a Parameter whose bytes changed,
 * notifying the callbacks registered through setOnChangeCallback. All three maps share one key
 * set: addCondition adds a key to all three and reset clears all three.
 */
package de.draderel.iofly.android.models.parameters;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.cmd.DLIsduTransport;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.models.CompletionListener;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.referencedVariable.IReferencedVariable;
import de.draderel.iofly.android.models.referencedVariable.ReferencedVariableFactory;
import de.draderel.iofly.android.utils.IndexSubindexKey;
import de.draderel.iolink.interfaces.IConditionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IProcessDataT;
import de.draderel.iolink.interfaces.IUIMenuRefT;

import java.util.HashMap;
import java.util.Map;

public class ConditionCollection {
    /**
     * Latest value per key; it holds the default until a device reply or a pushed update replaces
     * it.
     */
    Map<IndexSubindexKey, ISensorValue> values;
    /**
     * Listeners per key, keyed by a caller-chosen hash, so registering again with the same hash
     * replaces the earlier callback.
     */
    Map<IndexSubindexKey, Map<String, ICallback<ISensorValue>>> onChangeCallbacks;
    /**
     * The key set of this map decides which keys the other methods accept.
     */
    Map<IndexSubindexKey, IParameter> parameters;

    public ConditionCollection(IIODevice mIoDevice) {
        this.values = new HashMap<>();
        this.onChangeCallbacks = new HashMap<>();
        this.parameters = new HashMap<>();

        // Walks the process data collection by index until get or any call in the chain throws;
        // any exception, including one from addCondition, ends the walk instead of propagating.
        int i = 0;
        while (true) {
            try {
                IProcessDataT processDataT = mIoDevice.getProfileBody().getDeviceFunction().getProcessDataCollection().get(i);
                addCondition(processDataT.getCondition());
                ++i;
            } catch (Exception e) {
                break;
            }
        }

        i = 0;
        while (true) {
            try {
                // Only menu references add a condition here; variable and record item references
                // in the same menu are skipped.
                for (Object menuChild : mIoDevice.getProfileBody().getDeviceFunction().getUserInterface().getMenuCollection().get(i).getVariableRefOrRecordItemRefOrMenuRef()) {
                    if (menuChild instanceof IUIMenuRefT) {
                        addCondition(((IUIMenuRefT) menuChild).getCondition());
                    }
                }
                ++i;
            } catch (Exception e) {
                break;
            }
        }
    }

    private void addCondition(IConditionT condition) {
        if (condition != null) {
            IReferencedVariable referencedVariable = ReferencedVariableFactory.initReferencedCondition(condition);
            IndexSubindexKey key = new IndexSubindexKey(referencedVariable.getIndex(), referencedVariable.getSubindex());
            // The first condition seen for a key wins; a later one with the same index and
            // subindex keeps the existing parameter, value and callbacks.
            if (!parameters.containsKey(key)) {
                IParameter param = ParameterFactory.initParameter(referencedVariable);
                parameters.put(key, param);
                values.put(key, param.getDefaultSensorValue());
                onChangeCallbacks.put(key, new HashMap<>());
            }
        }
    }

    public void reset() {
        values.clear();
        parameters.clear();
        onChangeCallbacks.clear();
    }

    public void updateConditionValues(Runnable onSuccess, final Runnable onError) {
        // With nothing to read, success is reported at once and no command is sent.
        if (parameters.size() == 0) {
            onSuccess.run();
            return;
        }
        final CompletionListener allValuesSet = new CompletionListener(onSuccess);
        // An array so the anonymous callbacks can set it; it is shared by every command of this
        // call.
        final boolean[] faulted = {false};
        for (Map.Entry<IndexSubindexKey, IParameter> entry : parameters.entrySet()) {
            final IndexSubindexKey key = entry.getKey();
            // Each key is added to the listener before its command runs, and it is marked finished
            // when its reply arrives.
            allValuesSet.add(key);
            MainApplication.getCommunicationDevice().runCommand(DLIsduTransport.createGetVariableCommand(entry.getValue()), new ICommandCallback() {
                @Override
                public void onError(ClientErrorResponse errorMessage) {
                    //report the first fault of this update only once
                    synchronized (faulted) {
                        // Only the first failure of this call reaches onError; a failed key is not
                        // marked finished.
                        if (!faulted[0]) {
                            faulted[0] = true;
                            onError.run();
                        }
                    }
                }

                @Override
                public void onComplete(ICommandResponse result) {
                    ISensorValue response = result.getSensorValue();
                    // The device reply is stored as is, with no default fallback and no change
                    // callbacks, unlike updateConditionValue.
                    values.put(key, response);
                    synchronized (this) {
                        allValuesSet.setFinnished(key);
                    }
                }
            });
        }
    }

    public void setOnChangeCallback(String hash, IParameter parameter, ICallback<ISensorValue> callback) {
        if (parameter != null) {
            setOnChangeCallback(hash, new IndexSubindexKey(parameter.getIndex(), parameter.getSubindex()), callback);
        }
    }

    public void setOnChangeCallback(String hash, IConditionT condition, ICallback<ISensorValue> callback) {
        if (condition != null) {
            // A temporary Parameter is built only to derive the index/subindex key.
            IReferencedVariable referencedVariable = ReferencedVariableFactory.initReferencedCondition(condition);
            IParameter param = ParameterFactory.initParameter(referencedVariable);
            setOnChangeCallback(hash, param, callback);
        }
    }

    private void setOnChangeCallback(String hash, IndexSubindexKey key, ICallback<ISensorValue> callback) {
        // Keys not registered by the constructor are ignored, so a callback for an unknown
        // condition is dropped.
        if (!onChangeCallbacks.containsKey(key)) {
            return;
        }
        Map<String, ICallback<ISensorValue>> hashMap = onChangeCallbacks.get(key);
        if (hashMap != null) {
            hashMap.put(hash, callback);
        }
    }

    public ISensorValue getConditionValue(IConditionT condition) {
        if (condition != null) {
            IReferencedVariable referencedVariable = ReferencedVariableFactory.initReferencedCondition(condition);
            return getConditionValue(ParameterFactory.initParameter(referencedVariable));
        }
        return null;
    }

    public ISensorValue getConditionValue(IParameter parameter) {
        if (parameter != null) {
            IndexSubindexKey key = new IndexSubindexKey(parameter.getIndex(), parameter.getSubindex());
            // Null when the key was never registered or after reset.
            ISensorValue response = values.get(key);
            return response;
        }
        return null;
    }

    public void updateConditionValue(IParameter parameter) {
        if (parameter == null) {
            return;
        }
        ISensorValue response = parameter.getSensorValue();
        // Falls back to the default, which is itself an error value when the parameter has no
        // converter.
        if (response.isErrorValue()) {
            // use default value
            response = parameter.getDefaultSensorValue();
        }
        IndexSubindexKey key = new IndexSubindexKey(parameter.getIndex(), parameter.getSubindex());
        // A value pushed for an unregistered key is dropped and triggers no callbacks.
        if (parameters.containsKey(key)) {
            values.put(key, response);
            for (ICallback<ISensorValue> callback : onChangeCallbacks.get(key).values()) {
                callback.onComplete(response);
            }
        }
    }
}
