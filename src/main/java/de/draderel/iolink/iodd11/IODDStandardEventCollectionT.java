package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * Events listed in the standard definitions.
 */
@Default(DefaultType.FIELD)
public class IODDStandardEventCollectionT extends CollectionT
{
	/**
	 * Event entries sit directly under the collection element, with no wrapper element.
	 */
	@ElementList(inline=true, required=true, entry="Event")
	protected List<EventDescT>	event;

	/**
	 * Gets the value of the event property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the event property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEvent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EventDescT }
	 * 
	 * 
	 */
	public List<EventDescT> getEvent()
	{
		// Created on first access, so the getter never returns null.
		if (event == null)
		{
			event = new ArrayList<EventDescT>();
		}
		return this.event;
	}

}
