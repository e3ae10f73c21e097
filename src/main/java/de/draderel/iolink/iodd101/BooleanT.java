/*
 * Boolean datatype holding optional inline SingleValue entries.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IBooleanT;
import de.draderel.iolink.interfaces.IBooleanValueT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
@Element(name = "BooleanT")
public class BooleanT extends SimpleDatatypeT implements IBooleanT {
    @ElementList(entry = "SingleValue", inline = true, required = false)
    protected List<BooleanValueT> singleValue;

    @Override
    public List<IBooleanValueT> getSingleValue() {
        // The backing list is created lazily and then copied into a new interface-typed list.
        // Adding to or removing from the result leaves this object unchanged.
        if (singleValue == null) {
            singleValue = new ArrayList<>();
        }
        List<IBooleanValueT> ret = new ArrayList<>();
        for (IBooleanValueT e:singleValue) {
            ret.add(e);
        }
        return ret;
    }

}
