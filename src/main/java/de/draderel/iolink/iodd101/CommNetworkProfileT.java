/*
 * Empty abstract base for communication network profile types, bound by field.
 */
package de.draderel.iolink.iodd101;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "CommNetworkProfileT")
public abstract class CommNetworkProfileT {

}
