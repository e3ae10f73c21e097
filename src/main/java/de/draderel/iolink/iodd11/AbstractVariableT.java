/*
 * Base for variable definitions read from XML: a name text reference, an optional description,
 * access rights, three optional flags, a default value and record item infos. The flags are stored
 * as nullable wrappers, so a missing attribute stays distinguishable from false, while the is…
 * accessors report a missing attribute as false. getNameText resolves the name's text id through a
 * language object.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IAbstractVariableT;
import de.draderel.iolink.interfaces.ILanguageT;
import de.draderel.iolink.interfaces.IRecordItemInfoT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * in IODD:
 * base data type for every type of variable
 *
 */
@Default(DefaultType.FIELD)
public class AbstractVariableT extends DataItemT implements IAbstractVariableT {

	/**
	 * Name and accessRights are required, so Simple XML fails the read when either is missing.
	 */
	@Element(name="Name", required=true)
	protected TextRefT name; 

	@Element(name="Description", required=false)
	protected TextRefT description; 

	@Attribute(name="dynamic", required=false)
	protected Boolean dynamic;

	@Attribute(name="modifiesOtherVariables", required=false)
	protected Boolean modifiesOtherVariables;

	@Attribute(name="excludedFromDataStorage", required=false)
	protected Boolean excludedFromDataStorage;

	@Attribute(name="accessRights", required=true)
	protected AccessRightsT accessRights;

	/**
	 * Kept as the raw attribute text; no conversion to the variable's datatype happens here.
	 */
	@Attribute(name="defaultValue", required=false)
	protected String defaultValue;

	/**
	 * The type setting tells Simple XML which concrete class to create for this interface-typed
	 * list.
	 */
	@ElementList(inline=true, entry="RecordItemInfo", type=RecordItemInfoT.class, required=false)
	protected List<IRecordItemInfoT> recordItemInfo;

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the live list, not a copy, so callers that add entries change this variable.
	 */
	public List<IRecordItemInfoT> getRecordItemInfo() {
		if(this.recordItemInfo == null) {
			this.recordItemInfo = new ArrayList<IRecordItemInfoT>();
		}
		return this.recordItemInfo;
	}

	public TextRefT getName() {
		return name;
	}

	public void setName(TextRefT name) {
		this.name = name;
	}

	public TextRefT getDescription() {
		return description;
	}

	public void setDescription(TextRefT description) {
		this.description = description;
	}

	public AccessRightsT getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(AccessRightsT accessRights) {
		this.accessRights = accessRights;
	}

	public boolean isDynamic() {
		// An absent attribute is reported as false.
		if(dynamic == null) {
			return false;
		}
		return dynamic;
	}

	public void setDynamic(Boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isModifiesOtherVariables() {
		if(modifiesOtherVariables == null) {
			return false;
		}
		return modifiesOtherVariables;
	}

	public void setModifiesOtherVariables(Boolean modifiesOtherVariables) {
		this.modifiesOtherVariables = modifiesOtherVariables;
	}

	public boolean isExcludedFromDataStorage() {
		if(excludedFromDataStorage == null) {
			return false;
		}
		return excludedFromDataStorage;
	}

	public void setExcludedFromDataStorage(Boolean excludedFromDataStorage) {
		this.excludedFromDataStorage = excludedFromDataStorage;
	}

	public String getNameText(ILanguageT lang) {
		// Only this package's LanguageT resolves the text; any other ILanguageT gets null. A null
		// name throws NullPointerException.
		if(lang instanceof LanguageT) {
			return lang.getTextAsString(getName().getTextId());
		}
		return null;
	}
}
