package de.draderel.iolink.iodd11;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * Error types listed in the standard definitions.
 */
@Default(DefaultType.FIELD)
public class IODDStandardErrorTypeCollectionT extends CollectionT
{
	/**
	 * ErrorType entries sit directly under the collection element, with no wrapper element.
	 */
	@ElementList(inline=true, required=true, entry="ErrorType")
	protected List<ErrorType128T>	errorType;

	/**
	 * Gets the value of the errorType property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the errorType property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getErrorType().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ErrorType128T }
	 * 
	 * 
	 */
	public List<ErrorType128T> getErrorType()
	{
		// Created on first access, so callers never see null, even on an object built in code.
		if (errorType == null)
		{
			errorType = new ArrayList<ErrorType128T>();
		}
		return this.errorType;
	}

}
