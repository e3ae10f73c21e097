package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IExternalTextCollectionT;
import de.draderel.iolink.interfaces.IIODevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root of a device description. With strict = false, unmapped elements and attributes are skipped,
 * so schemaLocation needs no field. All six mapped children are required.
 */
@Default(DefaultType.FIELD)
@Element(name = "")
@NamespaceList({ @Namespace(reference = "http://www.io-link.com/IODD/2009/11"),
		@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "IODevice", strict = false)
public class IODevice implements IIODevice {

	// Declared as the base type, but the reader always creates IOLinkCommNetworkProfileT; callers
	// cast to reach TransportLayers and iolinkRevision.
	@Element(name = "CommNetworkProfile", required = true, type = IOLinkCommNetworkProfileT.class)
	protected CommNetworkProfileT commNetworkProfile;
	@Element(name = "DocumentInfo", required = true)
	protected DocumentInfoT documentInfo;
	// An interface-typed field; type tells the reader which concrete class to build.
	@Element(name = "ExternalTextCollection", required = true, type = ExternalTextCollectionT.class)
	protected IExternalTextCollectionT externalTextCollection;
	@Element(name = "ProfileBody", required = true)
	protected ProfileBodyT profileBody;
	@Element(name = "ProfileHeader", required = true)
	protected ProfileHeaderT profileHeader;
	@Element(name = "Stamp", required = true)
	protected StampT stamp;

	/**
	 * Gets the value of the documentInfo property.
	 * 
	 * @return possible object is {@link DocumentInfoT }
	 * 
	 */
	@Override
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

	/**
	 * Gets the value of the profileHeader property.
	 * 
	 * @return possible object is {@link ProfileHeaderT }
	 * 
	 */
	public ProfileHeaderT getProfileHeader() {
		return profileHeader;
	}

	/**
	 * Sets the value of the profileHeader property.
	 * 
	 * @param value
	 *            allowed object is {@link ProfileHeaderT }
	 * 
	 */
	public void setProfileHeader(ProfileHeaderT value) {
		this.profileHeader = value;
	}

	/**
	 * Gets the value of the profileBody property.
	 * 
	 * @return possible object is {@link ProfileBodyT }
	 * 
	 */
	@Override
	public ProfileBodyT getProfileBody() {
		return profileBody;
	}

	/**
	 * Sets the value of the profileBody property.
	 * 
	 * @param value
	 *            allowed object is {@link ProfileBodyT }
	 * 
	 */
	public void setProfileBody(ProfileBodyT value) {
		this.profileBody = value;
	}

	/**
	 * Gets the value of the commNetworkProfile property.
	 * 
	 * @return possible object is {@link CommNetworkProfileT }
	 * 
	 */
	public CommNetworkProfileT getCommNetworkProfile() {
		return commNetworkProfile;
	}

	/**
	 * Sets the value of the commNetworkProfile property.
	 * 
	 * @param value
	 *            allowed object is {@link CommNetworkProfileT }
	 * 
	 */
	public void setCommNetworkProfile(CommNetworkProfileT value) {
		this.commNetworkProfile = value;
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
	public void setExternalTextCollection(IExternalTextCollectionT value) {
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
