/*
 * Plain data holder for a button definition: description and action-started message text
 * references, plus buttonValue and type attributes, filled from XML by Simple XML through the
 * field annotations. The getters and setters only read and write the fields, with no validation or
 * conversion.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IButtonT;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * in IODD:
 * data item for definition of buttons within a SimpleDatatypeT
 * 
 */
@Default(DefaultType.FIELD)
public class ButtonT implements IButtonT {

	/**
	 * Both text references are optional and stay null when their elements are absent.
	 */
	@Element(name="Description", required=false)
	protected TextRefT description; 
	
	@Element(name="ActionStartedMessage", required=false)
	protected TextRefT actionStartedMessage; 
	
	/**
	 * buttonValue is required, so a missing attribute fails the read; it is kept as raw text.
	 */
	@Attribute(name="buttonValue", required=true)
	protected String buttonValue;

	/**
	 * Optional attribute, null when absent.
	 */
	@Attribute(name="type", required=false)
	protected String type;
	

	public TextRefT getDescription() {
		return description;
	}

	public void setDescription(TextRefT description) {
		this.description = description;
	}

	public TextRefT getActionStartedMessage() {
		return actionStartedMessage;
	}

	public void setActionStartedMessage(TextRefT actionStartedMessage) {
		this.actionStartedMessage = actionStartedMessage;
	}
	
	public String getButtonValue() {
		return buttonValue;
	}
	
	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
