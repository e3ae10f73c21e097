package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IMenuCollectionT;
import de.draderel.iolink.interfaces.IMenuT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * <p>Java class for MenuCollectionT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="MenuCollectionT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}Menu" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class MenuCollectionT
    extends CollectionT
    implements IMenuCollectionT
{

    /**
     * Marked required, so a collection parsed from XML is expected to hold at least one Menu.
     */
    @ElementList(entry = "Menu", inline = true, required = true)
    protected List<MenuT> menu;

    /**
     * Gets the value of the menu property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menu property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenu().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuT }
     *
     *
     */
    public List<MenuT> getMenu() {
        // The same live list is returned on every call, so additions through it are kept on the
        // object.
        if (menu == null) {
            menu = new ArrayList<MenuT>();
        }
        return this.menu;
    }

    /**
     * This reads the field directly rather than through getMenu. On an instance whose list was
     * never parsed or created it throws NullPointerException. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public IMenuT get(int index) {
        return menu.get(index);
    }
}
