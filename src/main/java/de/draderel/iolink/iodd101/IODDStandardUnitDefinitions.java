package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root of the standard unit definitions document. It is strict like IODDStandardDefinitions, so
 * unmapped content makes the read fail.
 */
@Default(DefaultType.FIELD)
@Element(name = "")
@NamespaceList({ @Namespace(reference = "http://www.io-link.com/IODD/2009/11"),
		@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODDStandardUnitDefinitions", strict = true)
public class IODDStandardUnitDefinitions implements IIODDStandardUnitDefinitionsT {

	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT documentInfo;
	// Required by default like every unflagged attribute, so a file without schemaLocation is
	// rejected; the value is never read.
	@Attribute(name = "schemaLocation")
	protected String dummy;
	// The field is already the concrete class, so no type is needed here.
	@Element(name = "ExternalTextCollection", required = true)
	protected ExternalTextCollectionT externalTextCollection;
	@Element(name = "Stamp", required = true)
	protected StampT stamp;
	// Required: a unit definitions file without a UnitCollection does not load.
	@Element(name = "UnitCollection", required = true)
	protected UnitCollectionT unitCollection;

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
	public UnitCollectionT getUnitCollection() {
		return unitCollection;
	}

	/**
	 * Sets the value of the unitCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link UnitCollectionT }
	 * 
	 */
	public void setUnitCollection(UnitCollectionT value) {
		this.unitCollection = value;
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

}
