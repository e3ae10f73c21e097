package de.draderel.iolink.interfaces;

/**
 * Process data entry with input and output items and an optional condition.
 */
public interface IProcessDataT extends IObjectT
{
        // <choice>
        // <xs:element type="ProcessDataInT"/>
        // <xs:element type="ProcessDataOutT"/>
        // </choice>
        IProcessDataItemT getProcessDataIn();

        IProcessDataItemT getProcessDataOut();
		
        // <xs:element name="Condition" type="ConditionT" minOccurs="0" maxOccurs="1"/>
        IConditionT getCondition();

}
