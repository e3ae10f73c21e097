/*
 * Empty base type for the collection wrappers, carrying the Simple XML field-binding setup.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.ICollectionT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "CollectionT")
public class CollectionT implements ICollectionT {
}
