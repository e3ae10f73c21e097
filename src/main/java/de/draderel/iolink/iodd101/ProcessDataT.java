package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IProcessDataT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Describes the structural information and the access methods of the process
 * data element.
 * 
 * 
 * 
 */

@Default(value = DefaultType.FIELD)
@Element(name = "ProcessDataT")
public class ProcessDataT extends ObjectT implements IProcessDataT {

	/**
	 * The process data input item.
	 * 
	 */
	@Element(name = "ProcessDataIn", required = false)
	protected ProcessDataItemT processDataIn;
	/**
	 * The process data output item.
	 * 
	 */
	@Element(name = "ProcessDataOut", required = false)
	protected ProcessDataItemT processDataOut;
	/**
	 * The condition property.
	 * 
	 */
	@Element(name = "Condition", required = false)
	protected ConditionT condition;

	/**
	 * Gets the value of the condition property.
	 * 
	 */
	@Override
	public ConditionT getCondition() {
		// Optional. Null when the document has no Condition element.
		return condition;
	}

	/**
	 * Sets the value of the condition property.
	 * 
	 */
	public void setCondition(ConditionT value) {
		this.condition = value;
	}

	/**
	 * Gets the value of the processDataIn property.
	 * 
	 */
	@Override
	public ProcessDataItemT getProcessDataIn() {
		// Both directions are optional and either may be null. A document with only ProcessDataIn,
		// for example, leaves getProcessDataOut returning null, so callers must check each side.
		return processDataIn;
	}

	/**
	 * Sets the value of the processDataIn property.
	 * 
	 */
	public void setProcessDataIn(ProcessDataItemT value) {
		this.processDataIn = value;
	}

	/**
	 * Gets the value of the processDataOut property.
	 * 
	 */
	@Override
	public ProcessDataItemT getProcessDataOut() {
		return processDataOut;
	}

	/**
	 * Sets the value of the processDataOut property.
	 * 
	 */
	public void setProcessDataOut(ProcessDataItemT value) {
		this.processDataOut = value;
	}

}
