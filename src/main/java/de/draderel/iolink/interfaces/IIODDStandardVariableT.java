/*
 * Standard variable that adds a mandatory flag, read as a primitive and set through a boxed
 * Boolean.
 */
package de.draderel.iolink.interfaces;

public interface IIODDStandardVariableT extends IVariableT
{
    // xs:attribute name="Mandatory" type="xs:boolean" default="true"
    public boolean isMandatory();

    public void setMandatory(Boolean mandatory);

}
