package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * Test settings with a list of event triggers for one index.
 */
@Default(DefaultType.FIELD)
public class IOLinkTestConfig7T
{

	/**
	 * EventTrigger entries sit directly under this element, with no wrapper element.
	 */
	@ElementList(inline=true, required=true, entry="EventTrigger")
	protected List<IOLinkTestEventT>	eventTrigger;
	/**
	 * Required, so reading fails if the index attribute is missing or is not an int.
	 */
	@Attribute(name = "index", required = true)
	protected int								index;

	/**
	 * Gets the value of the eventTrigger property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the eventTrigger property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEventTrigger().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link IOLinkTestEventT }
	 * 
	 * 
	 */
	public List<IOLinkTestEventT> getEventTrigger()
	{
		// Created on first access, so the getter never returns null.
		if (eventTrigger == null)
		{
			eventTrigger = new ArrayList<IOLinkTestEventT>();
		}
		return this.eventTrigger;
	}

	/**
	 * Gets the value of the index property.
	 * 
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * Sets the value of the index property.
	 * 
	 */
	public void setIndex(int value)
	{
		this.index = value;
	}

}
