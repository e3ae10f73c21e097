package de.draderel.iolink.iodd101;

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
 * Describes a menu element, consisting of a name and a set of variable
 * references, menu references or record item references.
 * 
 * 
 */
@Default(value = DefaultType.FIELD)
public class MenuT implements IMenuT {

	/**
	 * The name property.
	 * 
	 */
	@Element(name = "Name", required = false)
	protected TextRefT name;
	/**
	 * The variableRefOrMenuRefOrRecordItemRef property.
	 * 
	 */
	@ElementListUnion({ @ElementList(entry = "VariableRef", type = UIVariableRefT.class, inline = true, required = false),
			@ElementList(entry = "MenuRef", type = UIMenuRefT.class, inline = true, required = false),
			@ElementList(entry = "RecordItemRef", type = UIRecordItemRefT.class, inline = true, required = false) })
	protected List<Object> variableRefOrMenuRefOrRecordItemRef;
	/**
	 * Required attribute, so reading fails without it. getNameAsString falls back to it when no
	 * Name is present.
	 */
	@Attribute(name = "id", required = true)
	protected String id;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link TextRefT }
	 * 
	 */
	@Override
	public TextRefT getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link TextRefT }
	 * 
	 */
	public void setName(TextRefT value) {
		this.name = value;
	}

	/**
	 * Gets the value of the variableRefOrMenuRefOrRecordItemRef property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the variableRefOrMenuRefOrRecordItemRef property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getVariableRefOrRecordItemRefOrMenuRef().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link UIVariableRefT } {@link UIMenuRefT }
	 * {@link UIRecordItemRefT }
	 * 
	 * 
	 */
	@Override
	public List<Object> getVariableRefOrRecordItemRefOrMenuRef() {
		// Created on first access, so callers get an empty list instead of null when the menu has
		// no references. The returned list is the field itself, so additions change this menu.
		if (variableRefOrMenuRefOrRecordItemRef == null) {
			variableRefOrMenuRefOrRecordItemRef = new ArrayList<>();
		}
		return this.variableRefOrMenuRefOrRecordItemRef;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	@Override
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Returns the localized menu name, or the id if no name is set.
	 */
	@Override
	public String getNameAsString(ILanguageT languageT) {
		// Without a Name the raw id is returned. On an instance built in code without setId, that
		// id is null.
		if (name == null) {
			return getId();
		} else {
			// Only the text id of the name is passed on. languageT must not be null here, and the
			// result depends on what that language object holds for the id.
			return languageT.getTextAsString(name.getTextId());
		}
	}

}
