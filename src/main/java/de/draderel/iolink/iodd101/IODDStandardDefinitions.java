package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IDatatypeCollectionT;
import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardDefinitionsT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root of the standard definitions document. With strict = true, any element or attribute not
 * mapped here makes the read fail.
 */
@Default(DefaultType.FIELD)
@Element(name = "")
@NamespaceList({ @Namespace(reference = "http://www.io-link.com/IODD/2009/11"),
		@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODDStandardDefinitions", strict = true)
public class IODDStandardDefinitions implements IIODDStandardDefinitionsT {

	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT documentInfo;
	// Simple XML attributes default to required, so a file without schemaLocation is rejected; the
	// value itself is never read.
	@Attribute(name = "schemaLocation")
	protected String dummy;
	// The field has an interface type, so type names the concrete class the reader creates.
	@Element(name = "ExternalTextCollection", required = true, type = ExternalTextCollectionT.class)
	protected IExternalTextCollectionT externalTextCollection;
	@Element(name = "Stamp", required = true)
	protected StampT stamp;
	@Element(name = "VariableCollection", required = true)
	protected IODDStandardVariableCollectionT variableCollection;

	public DocumentInfoT getDocumentInfo() {
		return documentInfo;
	}

	/**
	 * Sets the value of the documentInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link DocumentInfoT }
	 * 
	 */
	public void setDocumentInfo(DocumentInfoT value) {
		this.documentInfo = value;
	}

	@Override
	public IODDStandardVariableCollectionT getVariableCollection() {
		return variableCollection;
	}

	/**
	 * Sets the value of the variableCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link IODDStandardVariableCollectionT }
	 * 
	 */
	public void setVariableCollection(IODDStandardVariableCollectionT value) {
		this.variableCollection = value;
	}

	@Override
	public IExternalTextCollectionT getExternalTextCollection() {
		return externalTextCollection;
	}

	/**
	 * Sets the value of the externalTextCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalTextCollectionT }
	 * 
	 */
	public void setExternalTextCollection(ExternalTextCollectionT value) {
		this.externalTextCollection = value;
	}

	/**
	 * Gets the value of the stamp property.
	 * 
	 * @return possible object is {@link StampT }
	 * 
	 */
	public StampT getStamp() {
		return stamp;
	}

	/**
	 * Sets the value of the stamp property.
	 * 
	 * @param value
	 *            allowed object is {@link StampT }
	 * 
	 */
	public void setStamp(StampT value) {
		this.stamp = value;
	}

	// This mapping has no DatatypeCollection field, so this always returns null and callers must
	// check for it.
	@Override
	public IDatatypeCollectionT getDatatypeCollection() {
		return null;
	}

}
