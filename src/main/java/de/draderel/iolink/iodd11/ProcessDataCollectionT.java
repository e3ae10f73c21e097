package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * <p>Java-Klasse für ProcessDataCollectionT-Modell
 * 
 * <pre>
 *   &lt;element name="ProcessDataCollectionT">
 *   &lt;complexType>
 *   &lt;complexContent>
 *   &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *   &lt;sequence>
 *   &lt;element name="ProcessData" type="{http://www.io-link.com/IODD/2010/10}ProcessDataT" maxOccurs="unbounded"/>
 *   &lt;/sequence>
 *   &lt;/extension>
 *   &lt;/complexContent>
 *   &lt;/complexType>
 *   &lt;/element>
 * </pre>
 *
 */
@Default(DefaultType.FIELD)
@Element(name="ProcessDataCollectionT")
public class ProcessDataCollectionT
extends CollectionT 
{

    /**
     * Inline list: each ProcessData element sits directly under the collection element, with no
     * wrapper. Reading fails when there are none.
     */
    @ElementList(entry="ProcessData", 
    		inline=true, required=true)
    protected List<ProcessDataT> processData;

    /**
     * Ruft die Liste der ProcessData-Elemente ab.
     * <p>
     * Ist noch keine Liste gesetzt, wird eine leere Liste angelegt.
     * 
     */
    public List<ProcessDataT> getProcessData() {
        // Created on first access and kept in the field, so items added through the returned list
        // stay in this object.
        if (processData == null) {
            processData = new ArrayList<ProcessDataT>();
        }
        return this.processData;
    }

    /**
     * Legt den Wert der processData-Eigenschaft fest.
     * 
     */
    public void setProcessData(List<ProcessDataT> pe) {
        // Stores the given list itself; after a null, the next get starts a new empty list.
        this.processData=pe;
    }

}
