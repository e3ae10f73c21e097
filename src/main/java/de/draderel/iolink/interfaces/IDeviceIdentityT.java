/*
 * Describes device identity: numeric device and vendor ids, vendor name, family, vendor texts,
 * logo and variant list. The nested VendorLogo class is the concrete IVendorLogo, mapped to XML
 * with the Simple framework so the logo name can be read from an attribute.
 */
package de.draderel.iolink.interfaces;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

public interface IDeviceIdentityT
{
    /**
     * Maps fields even without annotations and, since strict is false, ignores unmatched XML
     * elements and attributes while reading.
     */
    @Default(DefaultType.FIELD)
    @Root(name = "", strict = false)
    public static class VendorLogo implements IVendorLogo
    {
        /**
         * Reading fails if the name attribute is absent.
         */
        @Attribute(name = "name", required = true)
        protected String name;

        @Override
        public String getName()
        {
            return name;
        }

        public void setName(String value)
        {
            this.name = value;
        }

        /**
         * No-argument constructor lets the framework create the object before filling the field.
         */
        public VendorLogo()
        {
        }

    }

    long getDeviceId();

    ITextRefT getDeviceFamily();

    List<IDeviceVariantT> getDeviceVariantCollection();

    int getVendorId();

    String getVendorName();

    IVendorLogo getVendorLogo();

    ITextRefT getVendorText();

    ITextRefT getVendorUrl();

}
