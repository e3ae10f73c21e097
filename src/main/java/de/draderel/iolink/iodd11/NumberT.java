package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.INumberT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for NumberT complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="NumberT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@Root(name = "NumberT", strict = false)
@Default(DefaultType.FIELD)
public abstract class NumberT
    extends SimpleDatatypeT
    implements INumberT {


}
