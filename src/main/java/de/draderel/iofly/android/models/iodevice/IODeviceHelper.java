/*
 * Keeps one static helper that wraps a version-specific handler and forwards each interface call
 * to it. createInstance builds the helper, replacing any earlier one, and picks IODeviceHandler11
 * or IODeviceHandler101 from the device's runtime type. The constructor then calls setStdValues,
 * so the standard variables are parsed and attached at creation time. getInstance returns null
 * until createInstance has run.
 */
package de.draderel.iofly.android.models.iodevice;

import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODDStandardDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.iodd11.IODevice;

import java.util.List;

public class IODeviceHelper implements IIODeviceHandler {

    private static IODeviceHelper instance;

    /**
     * Null when the device is neither a 1.1 nor a 1.0.1 model; only setStdValues checks for that
     * case.
     */
    private IIODeviceHandler handler;

    public static IODeviceHelper getInstance(){
        return instance;
    }

    public static IODeviceHelper createInstance(IIODevice device){
        instance = new IODeviceHelper(device);
        return instance;
    }

    private IODeviceHelper(IIODevice device){
        // The unqualified IODevice is the iodd11 import, so this branch handles IODD 1.1 devices.
        if(device instanceof IODevice){
            handler = new IODeviceHandler11((IODevice) device);
        } else if(device instanceof de.draderel.iolink.iodd101.IODevice){
            handler = new IODeviceHandler101((de.draderel.iolink.iodd101.IODevice) device);
        } else {
            handler = null;
        }
        // Runs last, after the handler is chosen, so the delegate exists when the standard values
        // are applied.
        setStdValues();
    }

    @Override
    public void setStdValues() {
        if(handler != null){
            handler.setStdValues();
        }
    }

    @Override
    public IIODDStandardVariableCollectionT getStdVariables(){
        return handler.getStdVariables();
    }

    @Override
    public IDatatypeCollectionT getStdDatatypes(){
        return handler.getStdDatatypes();
    }

    @Override
    public IIODDStandardUnitDefinitionsT getUnitDefs(){
        return handler.getUnitDefs();

    }

    @Override
    public IIODDStandardDefinitionsT getStdDefs(){
        return handler.getStdDefs();
    }

    @Override
    public IExternalTextCollectionT getStdExternalTextCollection(){
        return handler.getStdExternalTextCollection();
    }

    @Override
    public List<IExternalTextDocument> getStdTextDocuments() {
        return handler.getStdTextDocuments();
    }
}
