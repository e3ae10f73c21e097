package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ICollectionT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * In IODD:
 * This is the base data item type for collections of data item types defining standard data definitions
 *
 */
@Default(DefaultType.FIELD)
@Element(name="CollectionT")
public class CollectionT implements ICollectionT {
}
