/*
 * Root of a device description: document info, external texts and the profile body.
 */
package de.draderel.iolink.interfaces;

public interface IIODevice {

    IDocumentInfoT getDocumentInfo();

    IExternalTextCollectionT getExternalTextCollection();

    IProfileBodyT getProfileBody();

}
