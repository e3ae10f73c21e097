package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IUIVariableRefT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>
 * Java-Klasse für UIVariableRefT complex type.
 * 
 */
@Element(name = "UIVariableRefT")
@Default(DefaultType.FIELD)
public class UIVariableRefT extends UIDataItemRefT implements IUIVariableRefT {

}
