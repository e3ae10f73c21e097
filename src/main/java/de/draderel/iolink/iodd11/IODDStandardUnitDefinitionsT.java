package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIODDStandardUnitDefinitionsT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root of a standard unit definitions document. strict=true makes reading fail on any element or
 * attribute that has no field here. The IODD default namespace and the xsi prefix are declared for
 * the document.
 */
@Default(DefaultType.FIELD)
@NamespaceList(value = { @Namespace(reference = "http://www.io-link.com/IODD/2010/10"),
	@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODDStandardUnitDefinitions", strict = true)
@Element(name = "")
public class IODDStandardUnitDefinitionsT implements IIODDStandardUnitDefinitionsT
{

	// All four child elements are required, so reading fails if any of them is missing.
	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT			documentInfo;
	@Element(name = "UnitCollection", required = true)
	protected UnitCollectionT		unitCollection;
	// type names the same concrete class as the field.
	@Element(name = "ExternalTextCollection", required = true, type = ExternalTextCollectionT.class)
	protected ExternalTextCollectionT	externalTextCollection;
	@Element(name = "Stamp", required = true)
	protected StampT						stamp;
	// Gives the schemaLocation attribute a field to land in, as strict reading requires. No flag
	// is given, so it is required. No accessor reads it.
	@Attribute(name = "schemaLocation")
	protected String							dummy;

	/**
	 * Gets the value of the documentInfo property.
	 * 
	 * @return possible object is {@link DocumentInfoT }
	 */
	public DocumentInfoT getDocumentInfo()
	{
		return documentInfo;
	}

	/**
	 * Sets the value of the documentInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link DocumentInfoT }
	 */
	public void setDocumentInfo(DocumentInfoT value)
	{
		this.documentInfo = value;
	}

	/**
	 * Gets the value of the unitCollection property.
	 * 
	 * @return possible object is {@link UnitCollectionT }
	 */
	@Override
	public UnitCollectionT getUnitCollection()
	{
		return unitCollection;
	}

	/**
	 * Sets the value of the unitCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link UnitCollectionT }
	 */
	public void setUnitCollection(UnitCollectionT value)
	{
		this.unitCollection = value;
	}

	/**
	 * Gets the value of the externalTextCollection property.
	 * 
	 * @return possible object is {@link ExternalTextCollectionT }
	 */
	@Override
	public ExternalTextCollectionT getExternalTextCollection()
	{
		return externalTextCollection;
	}

	/**
	 * Sets the value of the externalTextCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalTextCollectionT }
	 */
	public void setExternalTextCollection(ExternalTextCollectionT value)
	{
		this.externalTextCollection = value;
	}

	/**
	 * Gets the value of the stamp property.
	 * 
	 * @return possible object is {@link StampT }
	 */
	public StampT getStamp()
	{
		return stamp;
	}

	/**
	 * Sets the value of the stamp property.
	 * 
	 * @param value
	 *            allowed object is {@link StampT }
	 */
	public void setStamp(StampT value)
	{
		this.stamp = value;
	}

}
