package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IIODDStandardVariableCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardVariableT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}CollectionT">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2009/11}Variable" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
@Root
public class IODDStandardVariableCollectionT extends CollectionT implements IIODDStandardVariableCollectionT {

	/**
	 * There is no type here, so each entry is created as IODDStandardVariableT from the generic
	 * parameter. Variable elements sit directly under the collection and may be absent.
	 */
	@ElementList(entry = "Variable", inline = true, required = false)
	protected List<IODDStandardVariableT> variable;

	@Override
	public List<IIODDStandardVariableT> getVariable() {
		if (variable == null) {
			variable = new ArrayList<IODDStandardVariableT>();
		}
		// A fresh interface-typed copy on every call; adding to or removing from it does not
		// change the collection.
		List<IIODDStandardVariableT> values = new ArrayList<IIODDStandardVariableT>();
		for (IIODDStandardVariableT v : variable) {
			values.add(v);
		}
		return values;
	}

}
