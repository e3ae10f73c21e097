/*
 * Empty type with no methods; IIOLinkService extends it.
 */
package de.draderel.iofly.android.communication.common;

public interface IIOLinkProtocol {

}
