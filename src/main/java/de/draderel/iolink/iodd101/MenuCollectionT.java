package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IMenuCollectionT;
import de.draderel.iolink.interfaces.IMenuT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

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
 *         &lt;element ref="{http://www.io-link.com/IODD/2009/11}Menu" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
public class MenuCollectionT extends CollectionT implements IMenuCollectionT {

	/**
	 * Required when reading: the collection must contain Menu entries.
	 */
	@ElementList(entry = "Menu", inline = true, required = true)
	protected List<MenuT> menu;

	/**
	 * Gets the value of the menu property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside this object. This is why there is not a <CODE>set</CODE> method
	 * for the menu property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMenu().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link MenuT }
	 * 
	 * 
	 */
	public List<MenuT> getMenu() {
		// Returns the live list, created on first use, so additions are kept.
		if (menu == null) {
			menu = new ArrayList<MenuT>();
		}
		return this.menu;
	}

	/**
	 * Reads the field directly, unlike getMenu. On an instance built in code where getMenu was
	 * never called, this throws NullPointerException. Indices follow document order, and one out
	 * of range throws IndexOutOfBoundsException.
	 */
	@Override
	public IMenuT get(int i) {
		return menu.get(i);
	}

}
