package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProfileBodyT;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;

/**
 * <p>Java-Klasse für ProfileBodyT-Modell
 * 
 * <pre>
 *   &lt;complexType name="ProfileBodyT">
 *   &lt;complexContent>
 *   &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
 *   &lt;sequence>
 *   &lt;element name="DeviceIdentity" type="{http://www.io-link.com/IODD/2010/10}DeviceIdentityT"/>
 *   &lt;element name="DeviceFunction" type="{http://www.io-link.com/IODD/2010/10}DeviceFunctionT"/>
 *   &lt;any/>
 *   &lt;/sequence>
 *   &lt;/restriction>
 *   &lt;/complexContent>
 *   &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Default(DefaultType.FIELD)
public class ProfileBodyT 
   implements IProfileBodyT
{

    /**
     * Mandatory; reading fails without a DeviceIdentity element. The setter still accepts null for
     * objects built in code.
     */
    @Element(name="DeviceIdentity", required=true)
    protected DeviceIdentityT deviceIdentity;
    
    /**
     * Mandatory as well; reading fails without a DeviceFunction element. The getters return
     * whatever was read or set, without checks.
     */
    @Element(name="DeviceFunction", required=true)
    protected DeviceFunctionT deviceFunction;

    /**
     * Ruft den Wert der deviceIdentity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DeviceIdentityT }
     *     
     */
    @Override
    public DeviceIdentityT getDeviceIdentity() {
        return deviceIdentity;
    }

    /**
     * Legt den Wert der deviceIdentity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceIdentityT }
     *     
     */
    public void setDeviceIdentity(DeviceIdentityT value) {
        this.deviceIdentity = value;
    }

    /**
     * Ruft den Wert der deviceFunction-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DeviceFunctionT }
     *     
     */
    @Override
    public DeviceFunctionT getDeviceFunction() {
        return deviceFunction;
    }

    /**
     * Legt den Wert der deviceFunction-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceFunctionT }
     *     
     */
    public void setDeviceFunction(DeviceFunctionT value) {
        this.deviceFunction = value;
    }

}
