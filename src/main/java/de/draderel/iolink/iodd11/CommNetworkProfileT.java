package de.draderel.iolink.iodd11;

import de.draderel.iolink.iodd11.converter.CommNetworkProfileConverter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * The CommNetworkProfileConverter picks the subclass from xsi:type, which the type field also
 * receives.
 */
@Default(DefaultType.FIELD)
@Element(name = "CommNetworkProfileT")
@Root
@Convert(CommNetworkProfileConverter.class)
public abstract class CommNetworkProfileT {

    @Attribute(name = "type", required = false)
    protected String type;
}
