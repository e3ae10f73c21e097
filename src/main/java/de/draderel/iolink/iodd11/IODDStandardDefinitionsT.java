package de.draderel.iolink.iodd11;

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
 * Root of a standard definitions document. strict=true makes reading fail on any element or
 * attribute that has no field here. The default IODD namespace and the xsi prefix are declared for
 * the document.
 */
@Default(DefaultType.FIELD)
@NamespaceList(value = { @Namespace(reference = "http://www.io-link.com/IODD/2010/10"),
	@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODDStandardDefinitions", strict = true)
@Element(name = "")
public class IODDStandardDefinitionsT implements IIODDStandardDefinitionsT
{

	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT								documentInfo;
	// The only optional child, so the getter can return null. Reading fails if any other child
	// element is missing.
	@Element(name = "DatatypeCollection", required = false)
	protected DatatypeCollectionT									datatypeCollection;
	@Element(name = "VariableCollection", required = true)
	protected IODDStandardVariableCollectionT			variableCollection;
	@Element(name = "ErrorTypeCollection", required = true)
	protected IODDStandardErrorTypeCollectionT			errorTypeCollection;
	@Element(name = "EventCollection", required = true)
	protected IODDStandardEventCollectionT				eventCollection;
	// The field has an interface type, so type names the concrete class Simple XML creates. The
	// setter accepts only that class.
	@Element(name = "ExternalTextCollection", required = true, type = ExternalTextCollectionT.class)
	protected IExternalTextCollectionT externalTextCollection;
	@Element(name = "Stamp", required = true)
	protected StampT												stamp;
	// Gives the schemaLocation attribute a field to land in, as strict reading requires. No flag
	// is given, so it is required. No accessor reads it.
	@Attribute(name = "schemaLocation")
	protected String													dummy;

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
	 * Gets the value of the datatypeCollection property.
	 * 
	 * @return possible object is {@link DatatypeCollectionT }
	 */
	@Override
	public DatatypeCollectionT getDatatypeCollection()
	{
		// Returns null when the document has no DatatypeCollection.
		return datatypeCollection;
	}

	/**
	 * Sets the value of the datatypeCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link DatatypeCollectionT }
	 */
	public void setDatatypeCollection(DatatypeCollectionT value)
	{
		this.datatypeCollection = value;
	}

	/**
	 * Gets the value of the variableCollection property.
	 * 
	 * @return possible object is {@link IODDStandardVariableCollectionT }
	 */
	@Override
	public IODDStandardVariableCollectionT getVariableCollection()
	{
		return variableCollection;
	}

	/**
	 * Sets the value of the variableCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link IODDStandardVariableCollectionT }
	 */
	public void setVariableCollection(IODDStandardVariableCollectionT value)
	{
		this.variableCollection = value;
	}

	/**
	 * Gets the value of the errorTypeCollection property.
	 * 
	 * @return possible object is {@link IODDStandardErrorTypeCollectionT }
	 */
	public IODDStandardErrorTypeCollectionT getErrorTypeCollection()
	{
		return errorTypeCollection;
	}

	/**
	 * Sets the value of the errorTypeCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link IODDStandardErrorTypeCollectionT }
	 */
	public void setErrorTypeCollection(IODDStandardErrorTypeCollectionT value)
	{
		this.errorTypeCollection = value;
	}

	/**
	 * Gets the value of the eventCollection property.
	 * 
	 * @return possible object is {@link IODDStandardEventCollectionT }
	 */
	public IODDStandardEventCollectionT getEventCollection()
	{
		return eventCollection;
	}

	/**
	 * Sets the value of the eventCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link IODDStandardEventCollectionT }
	 */
	public void setEventCollection(IODDStandardEventCollectionT value)
	{
		this.eventCollection = value;
	}

	/**
	 * Gets the value of the externalTextCollection property.
	 * 
	 * @return possible object is {@link ExternalTextCollectionT }
	 */
	@Override
	public IExternalTextCollectionT getExternalTextCollection()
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
