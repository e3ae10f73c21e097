package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IIODevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root of a device description. strict=false makes reading skip unknown elements and attributes.
 * For that reason this class needs no schemaLocation field, unlike the strict standard definition
 * classes.
 */
@Default(DefaultType.FIELD)
@NamespaceList(value = { @Namespace(reference = "http://www.io-link.com/IODD/2010/10"),
	@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODevice", strict = false)
@Element(name = "")
public class IODevice implements IIODevice
{

	// All six child elements are required, so reading fails if any of them is missing.
	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT documentInfo;
	@Element(name = "ProfileHeader", required = true)
	protected ProfileHeaderT					profileHeader;
	@Element(name = "ProfileBody", required = true)
	protected ProfileBodyT						profileBody;
	// Declared as the base type CommNetworkProfileT.
	@Element(name = "CommNetworkProfile", required = true)
	protected CommNetworkProfileT				commNetworkProfile;
	// type names the same concrete class as the field.
	@Element(name = "ExternalTextCollection", required = true, type = ExternalTextCollectionT.class)
	protected ExternalTextCollectionT			externalTextCollection;
	@Element(name = "Stamp", required = true)
	protected StampT							stamp;

	/**
	 * Gets the value of the documentInfo property.
	 * 
	 * @return possible object is {@link DocumentInfoT }
	 */
	@Override
	public DocumentInfoT getDocumentInfo()
	{
		// Returns null only on an object built in code without the setter.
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
	 * Gets the value of the profileHeader property.
	 * 
	 * @return possible object is {@link ProfileHeaderT }
	 */
	public ProfileHeaderT getProfileHeader()
	{
		return profileHeader;
	}

	/**
	 * Sets the value of the profileHeader property.
	 * 
	 * @param value
	 *            allowed object is {@link ProfileHeaderT }
	 */
	public void setProfileHeader(ProfileHeaderT value)
	{
		this.profileHeader = value;
	}

	/**
	 * Gets the value of the profileBody property.
	 * 
	 * @return possible object is {@link ProfileBodyT }
	 */
	@Override
	public ProfileBodyT getProfileBody()
	{
		return profileBody;
	}

	/**
	 * Sets the value of the profileBody property.
	 * 
	 * @param value
	 *            allowed object is {@link ProfileBodyT }
	 */
	public void setProfileBody(ProfileBodyT value)
	{
		this.profileBody = value;
	}

	/**
	 * Gets the value of the commNetworkProfile property.
	 * 
	 * @return possible object is {@link CommNetworkProfileT }
	 */
	public CommNetworkProfileT getCommNetworkProfile()
	{
		return commNetworkProfile;
	}

	/**
	 * Sets the value of the commNetworkProfile property.
	 * 
	 * @param value
	 *            allowed object is {@link CommNetworkProfileT }
	 */
	public void setCommNetworkProfile(CommNetworkProfileT value)
	{
		this.commNetworkProfile = value;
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
