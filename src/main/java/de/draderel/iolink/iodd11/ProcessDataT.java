package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * Adds three elements to ObjectT, all optional, so every getter here may return null.
 */
@Default(DefaultType.FIELD)
@Element(name="ProcessDataT")
public class ProcessDataT
   extends ObjectT 
   implements IProcessDataT
{

    /**
     * Input and output are independent. An entry may describe input only, output only, both or
     * neither.
     */
    @Element(name="ProcessDataIn", required=false)
    protected ProcessDataItemT processDataIn;
    @Element(name="ProcessDataOut", required=false)
    protected ProcessDataItemT processDataOut;
    /**
     * Null when no Condition element is present; no default is substituted.
     */
    @Element(name="Condition", required=false)
    protected ConditionT condition;

    /**
     * Ruft den Wert der condition-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ConditionT }
     *     
     */
    @Override
    public ConditionT getCondition() {
        return condition;
    }

    /**
     * Legt den Wert der condition-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionT }
     *     
     */
    public void setCondition(ConditionT value) {
        this.condition = value;
    }

    /**
     * Ruft den Wert der processDataIn-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataItemT }
     *     
     */
    @Override
    public ProcessDataItemT getProcessDataIn() {
        return processDataIn;
    }

    /**
     * Legt den Wert der processDataIn-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataItemT }
     *     
     */
    public void setProcessDataIn(ProcessDataItemT value) {
        this.processDataIn = value;
    }

    /**
     * Ruft den Wert der processDataOut-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataItemT }
     *     
     */
    @Override
    public ProcessDataItemT getProcessDataOut() {
        return processDataOut;
    }

    /**
     * Legt den Wert der processDataOut-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataItemT }
     *     
     */
    public void setProcessDataOut(ProcessDataItemT value) {
        this.processDataOut = value;
    }

}
