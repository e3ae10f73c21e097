/*
 * Binds a Float32 number type whose inline SingleValue and ValueRange children are read into one
 * shared list, and hands that list out as interface-typed values.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IFloat32T;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

@Default(DefaultType.FIELD)
public class Float32T extends NumberT implements IFloat32T
{
	@ElementListUnion(value = { @ElementList(entry = "SingleValue", inline = true, type = Float32ValueT.class, required=false), @ElementList(entry = "ValueRange", inline = true, type = Float32ValueRangeT.class, required=false) })
	protected List<AbstractValueT>	singleValueOrValueRange;

	@Override
	public List<IAbstractValueT> getSingleValueOrValueRange()
	{
		// The list is created on first access when no SingleValue or ValueRange entry was read, so
		// the loop below never sees null.
		if (singleValueOrValueRange == null)
		{
			this.singleValueOrValueRange = new ArrayList<AbstractValueT>();
		}
		// A copy is needed because a List<AbstractValueT> can't be returned as a
		// List<IAbstractValueT>, so changes to the returned list don't reach this object.
		List<IAbstractValueT> l = new ArrayList<IAbstractValueT> ();
		for (IAbstractValueT a : singleValueOrValueRange){
			l.add(a);
		}
		return l;
	}
}
