/*
 * Carries a required processDataId attribute plus optional details: at most one ProcessDataInfo
 * element and any number of inline ProcessDataRecordItemInfo elements. Both child fields are typed
 * as interfaces, and each annotation's type attribute names the concrete class Simple XML builds
 * on read. Getters return the stored objects themselves, so changes made through them affect this
 * instance.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataInfoT;
import de.draderel.iolink.interfaces.IProcessDataRecordItemInfoT;
import de.draderel.iolink.interfaces.IProcessDataRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(DefaultType.FIELD)
public class ProcessDataRefT 
   implements IProcessDataRefT
{

    /**
     * Optional, so this stays null when the element is absent, and callers of getProcessDataInfo
     * must check for null.
     */
    @Element(name="ProcessDataInfo", required = false, type=ProcessDataInfoT.class)
    protected IProcessDataInfoT processDataInfo;

    @ElementList(entry="ProcessDataRecordItemInfo",
    			type=ProcessDataRecordItemInfoT.class,
    			inline=true, required=false)
    protected List<IProcessDataRecordItemInfoT> processDataRecordItemInfo;

    @Attribute(name="processDataId", required=true)
	protected String processDataId;

    @Override
    public IProcessDataInfoT getProcessDataInfo() {
        return processDataInfo;
    }

    /**
     * Legt den Wert der processDataInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataInfoT }
     *     
     */
    @Override
    public void setProcessDataInfo(IProcessDataInfoT value) {
        this.processDataInfo = value;
    }

    @Override
    public List<IProcessDataRecordItemInfoT> getProcessDataRecordItemInfo() {
        // An absent list is replaced by an empty one on first access, so callers can iterate over
        // it or add to it without a null check.
        if (processDataRecordItemInfo == null) {
            processDataRecordItemInfo = new ArrayList<IProcessDataRecordItemInfoT>();
        }
        return processDataRecordItemInfo;
    }

    @Override
    public String getProcessDataId() {
        return processDataId;
    }

    /**
     * Legt den Wert der processDataId-Eigenschaft fest.
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setProcessDataId(String value) {
        this.processDataId = value;
    }

}
