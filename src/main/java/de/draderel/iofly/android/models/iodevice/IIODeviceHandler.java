/*
 * Declares the access points to parsed IODD standard definitions for one IODD version:
 * setStdValues attaches the standard variables to a device, and the getters return variables,
 * datatypes, unit definitions, the whole definitions object, external texts and language text
 * documents.
 */
package de.draderel.iofly.android.models.iodevice;

import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IExternalTextDocument;
import de.draderel.iolink.interfaces.IIODDStandardDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;
import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;

import java.util.List;

public interface IIODeviceHandler {

    void setStdValues();

    IIODDStandardVariableCollectionT getStdVariables();

    IDatatypeCollectionT getStdDatatypes();

    IIODDStandardUnitDefinitionsT getUnitDefs();

    IIODDStandardDefinitionsT getStdDefs();

    IExternalTextCollectionT getStdExternalTextCollection();

    List<IExternalTextDocument> getStdTextDocuments();
}
