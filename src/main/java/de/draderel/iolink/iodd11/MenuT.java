package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IMenuT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>Java class for MenuT complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="MenuT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="VariableRef" type="{http://www.io-link.com/IODD/2010/10}UIVariableRefT"/>
 *           &lt;element name="MenuRef" type="{http://www.io-link.com/IODD/2010/10}UIMenuRefT"/>
 *           &lt;element name="RecordItemRef" type="{http://www.io-link.com/IODD/2010/10}UIRecordItemRefT"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.io-link.com/IODD/2010/10}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@Default(DefaultType.FIELD)
public class MenuT
    implements IMenuT
{

    /**
     * Optional. When absent, getNameAsString falls back to the id.
     */
    @Element(name = "Name", required = false)
    protected TextRefT name;
    /**
     * VariableRef, MenuRef and RecordItemRef entries are kept together in document order. The list
     * is typed as Object, so callers must check each entry against the three classes.
     */
    @ElementListUnion(value = {
        @ElementList(entry = "VariableRef", type = UIVariableRefT.class, inline = true, required = false),
        @ElementList(entry = "MenuRef", type = UIMenuRefT.class, inline = true, required = false),
        @ElementList(entry = "RecordItemRef", type = UIRecordItemRefT.class, inline = true, required = false)
    })
    protected List<Object> variableRefOrRecordItemRefOrMenuRef;
    /**
     * Required. It doubles as the display name when no Name element is given.
     */
    @Attribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link TextRefT }
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link TextRefT }
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Gets the value of the variableRefOrRecordItemRefOrMenuRef property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variableRefOrRecordItemRefOrMenuRef property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariableRefOrRecordItemRefOrMenuRef().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UIVariableRefT }
     * {@link UIMenuRefT }
     * {@link UIRecordItemRefT }
     *
     *
     */
    public List<Object> getVariableRefOrRecordItemRefOrMenuRef() {
        // Created on first access; the live list is returned, so changes through it stay on the
        // menu.
        if (variableRefOrRecordItemRefOrMenuRef == null) {
            variableRefOrRecordItemRefOrMenuRef = new ArrayList<Object>();
        }
        return this.variableRefOrRecordItemRefOrMenuRef;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    @Override
    public String getNameAsString(ILanguageT lang) {
        // Without a Name the raw id is returned as is and lang is never used, so lang may be null
        // only in this case.
        if (this.name == null) return this.id;
        // With a Name, lang must be non-null. The result is null when lang has no text for the
        // referenced id.
        return lang.getTextAsString(this.name.getTextId());
    }

}
