/*
 * Names a reference to a whole variable, with every attribute and lookup inherited from
 * UIDataItemRefT.
 */
package de.draderel.iolink.iodd101;

import de.draderel.iolink.interfaces.IUIVariableRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

@Default(DefaultType.FIELD)
@Element(name = "UIVariableRefT")
public class UIVariableRefT extends UIDataItemRefT implements IUIVariableRefT {

}
