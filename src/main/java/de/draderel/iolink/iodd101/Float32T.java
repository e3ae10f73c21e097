package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IFloat32T;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>
 * Java class for Float32T complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Float32T">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}NumberT">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element ref="{http://www.io-link.com/IODD/2009/11}SingleValue"/>
 *           &lt;element ref="{http://www.io-link.com/IODD/2009/11}ValueRange"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
@Element(name = "Float32T")
public class Float32T extends NumberT implements IFloat32T {

	/**
	 * Both entry kinds go into one list in document order: SingleValue entries become
	 * Float32ValueT, and ValueRange entries become Float32ValueRangeT.
	 */
	@ElementListUnion({ @ElementList(entry = "SingleValue", type = Float32ValueT.class, inline = true, required = false),
			@ElementList(entry = "ValueRange", type = Float32ValueRangeT.class, inline = true, required = false) })
	protected List<AbstractValueT> singleValueOrValueRange;

	@Override
	public List<IAbstractValueT> getSingleValueOrValueRange() {
		// Creating the backing list here avoids a null list when the element had no values.
		if (singleValueOrValueRange == null) {
			singleValueOrValueRange = new ArrayList<AbstractValueT>();
		}
		// A new interface-typed list on every call, because List<AbstractValueT> cannot be
		// returned as List<IAbstractValueT>; adding or removing here leaves this type unchanged,
		// but the elements are shared.
		List<IAbstractValueT> values = new ArrayList<IAbstractValueT>();
		for (IAbstractValueT v : singleValueOrValueRange) {
			values.add(v);
		}
		return values;
	}

}
