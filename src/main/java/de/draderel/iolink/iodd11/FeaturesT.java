package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Maps the Features element. With DefaultType.FIELD, Simple XML reads and writes the fields
 * directly and does not use the getters or setters.
 */
@Default(DefaultType.FIELD)
public class FeaturesT
{

	@Element(required=false, name="SupportedAccessLocks")
	protected SupportedAccessLocksT supportedAccessLocks;
	@Attribute(required=true, name="blockParameter")
	protected boolean								blockParameter;
	@Attribute(required=true, name="dataStorage")
	protected boolean								dataStorage;
	/**
	 * Kept as the raw attribute text. The getter and setter convert between this text and a list
	 * of integers.
	 */
	@Attribute(required=false, name="profileCharacteristic")
	protected String								profileCharacteristic;

	/**
	 * Gets the value of the supportedAccessLocks property.
	 * 
	 * @return possible object is {@link SupportedAccessLocksT }
	 */
	public SupportedAccessLocksT getSupportedAccessLocks()
	{
		return supportedAccessLocks;
	}

	/**
	 * Sets the value of the supportedAccessLocks property.
	 * 
	 * @param value
	 *            allowed object is {@link SupportedAccessLocksT }
	 */
	public void setSupportedAccessLocks(SupportedAccessLocksT value)
	{
		this.supportedAccessLocks = value;
	}

	/**
	 * Gets the value of the blockParameter property.
	 */
	public boolean isBlockParameter()
	{
		return blockParameter;
	}

	/**
	 * Sets the value of the blockParameter property.
	 */
	public void setBlockParameter(boolean value)
	{
		this.blockParameter = value;
	}

	/**
	 * Gets the value of the dataStorage property.
	 */
	public boolean isDataStorage()
	{
		return dataStorage;
	}

	/**
	 * Sets the value of the dataStorage property.
	 */
	public void setDataStorage(boolean value)
	{
		this.dataStorage = value;
	}

	/**
	 * Gets the value of the profileCharacteristic property.
	 * 
	 */
	public List<Integer> getProfileCharacteristic()
	{
		// Parses the text again on every call. Changes to the returned list are not stored, so use
		// the setter to change the value.
		return convertStringToIntergerList(profileCharacteristic);
	}

	// Parses a space separated list of integers.
	private static List<Integer> convertStringToIntergerList(String string)
	{
		List<Integer> list = new ArrayList<Integer>();
		// When the attribute is absent, the result is an empty list.
		if (string == null)
		{
			return list;
		}
		while (!string.isEmpty())
		{
			System.out.println(string);
			int ind = string.indexOf(" ");
			if (ind < 0)
			{
				// If no space follows, the rest of the text is the last number.
				ind = string.length();
			}
			// Each token must be a decimal integer, or parseInt throws NumberFormatException. For
			// example, "10 20" yields [10, 20].
			if (ind > 0) list.add(Integer.parseInt(string.substring(0, ind)));
			string = ind < string.length() ? string.substring(ind + 1) : "";
		}
		return list;
	}

	/**
	 * Sets the value of the profileCharacteristic property.
	 * 
	 */
	public void setProfileCharacteristic(List<Integer> list)
	{
		// Joins the values with single spaces, so [1, 2, 3] is stored as "1 2 3". An empty list
		// stores "" rather than null. The list itself must not be null.
		String a = "";
		for (Integer i : list)
		{
			if (!a.isEmpty())
			{
				a += " ";
			}
			a += i;
		}
		this.profileCharacteristic = a;
	}

}
