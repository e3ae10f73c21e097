package de.draderel.iolink.iodd11;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reference from a connection to a device variant by its productId.
 */
@Default(DefaultType.FIELD)
@Root(name = "ProductRef")
public class ProductRefT {

    @Attribute(name = "productId", required = true)
    protected String productId;
}
