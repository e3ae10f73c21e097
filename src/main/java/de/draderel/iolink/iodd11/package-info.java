/**
 * Uses JAXB's package schema annotation to bind these types to the IODD namespace with qualified
 * element names.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://www.io-link.com/IODD/2010/10")
package de.draderel.iolink.iodd11;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
