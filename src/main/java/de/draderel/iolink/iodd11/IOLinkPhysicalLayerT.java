package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Physical layer settings read from the PhysicalLayer element.
 */
@Default(DefaultType.FIELD)
@Element(name = "PhysicalLayer")
public class IOLinkPhysicalLayerT
{

	/**
	 * Connection entries sit directly under PhysicalLayer. There is no setter, so change the list
	 * that the getter returns.
	 */
	@ElementList(inline = true, entry = "Connection", required = true)
	protected List<ConnectionT>	connection;
	/**
	 * Parsed as a short, so reading fails on values outside -32768 to 32767.
	 */
	@Attribute(name = "mSequenceCapability", required = true)
	protected short				mSequenceCapability;
	/**
	 * Kept as the raw attribute text and not parsed into a number.
	 */
	@Attribute(name = "bitrate", required = true)
	protected String					bitrate;
	/**
	 * Parsed as a long. No unit conversion is done here.
	 */
	@Attribute(name = "minCycleTime", required = true)
	protected long						minCycleTime;
	@Attribute(name = "sioSupported", required = true)
	protected boolean					sioSupported;

	/**
	 * Gets the value of the connection property.
	 * 
	 * @return the live list of {@link ConnectionT }
	 */
	public List<ConnectionT> getConnection()
	{
		// Created on first access, so the getter never returns null.
		if (connection == null)
		{
			connection = new ArrayList<ConnectionT>();
		}
		return this.connection;
	}

	/**
	 * Gets the value of the bitrate property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getBitrate()
	{
		return bitrate;
	}

	/**
	 * Sets the value of the bitrate property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setBitrate(String value)
	{
		this.bitrate = value;
	}

	/**
	 * Gets the value of the minCycleTime property.
	 * 
	 */
	public long getMinCycleTime()
	{
		return minCycleTime;
	}

	/**
	 * Sets the value of the minCycleTime property.
	 * 
	 */
	public void setMinCycleTime(long value)
	{
		this.minCycleTime = value;
	}

	/**
	 * Gets the value of the sioSupported property.
	 * 
	 */
	public boolean isSioSupported()
	{
		return sioSupported;
	}

	/**
	 * Sets the value of the sioSupported property.
	 * 
	 */
	public void setSioSupported(boolean value)
	{
		this.sioSupported = value;
	}

	/**
	 * Gets the value of the mSequenceCapability property.
	 * 
	 */
	public short getMSequenceCapability()
	{
		return mSequenceCapability;
	}

	/**
	 * Sets the value of the mSequenceCapability property.
	 * 
	 */
	public void setMSequenceCapability(short value)
	{
		this.mSequenceCapability = value;
	}

}
