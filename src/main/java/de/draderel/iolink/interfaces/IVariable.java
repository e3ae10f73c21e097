/*
 * Variable type that redeclares the inherited default value getter unchanged.
 */
package de.draderel.iolink.interfaces;

public interface IVariable extends IVariableT
{

	@Override
	String getDefaultValue();// <xs:attribute name="DefaultValue" type="xs:string"/>


}
