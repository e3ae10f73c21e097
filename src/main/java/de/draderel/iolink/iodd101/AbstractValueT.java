/*
 * Abstract base for values that carry an optional Name text reference. Simple XML maps it by
 * field, and callers reach it through its interface.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.ITextRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "AbstractValueT")
public abstract class AbstractValueT implements IAbstractValueT {
    @Element(name = "Name", required = false)
    protected TextRefT name;

    @Override
    public ITextRefT getName() {
        return name;
    }

    @Override
    public void setName(ITextRefT x) {
        // Only a TextRefT is stored. Null or any other ITextRefT implementation is ignored, and
        // the current name stays.
        if (x instanceof TextRefT) {
            this.name = (TextRefT) x;
        }
    }
}
