/*
 * Converts IODD wire elements between XML and the WireT class and its four subclasses for the
 * Simple XML framework. On read, a "type" attribute picks which subclass to create. The color and
 * function attributes are copied onto it by hand, and then a new Persister fills the rest of the
 * same object from that node. On write, the runtime class picks the type name that is emitted, and
 * only attributes and the textId of a Name child are produced. A node with no type attribute is
 * read as a plain WireT, using a Persister without the annotation strategy.
 */
package de.draderel.iolink.iodd11.converter;

import de.draderel.iolink.iodd11.Wire1T;
import de.draderel.iolink.iodd11.Wire3T;
import de.draderel.iolink.iodd11.Wire4T;
import de.draderel.iolink.iodd11.WireAnyT;
import de.draderel.iolink.iodd11.WireColorT;
import de.draderel.iolink.iodd11.WireT;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class WireConverter implements Converter<WireT> {
    @Override
    public WireT read(final InputNode node) throws Exception {
        // Stays null when the type attribute names none of the four known subclasses, so read
        // returns null in that case instead of throwing.
        WireT wire = null;
        // When this attribute is absent, control goes to the base WireT branch at the end rather
        // than to any subclass branch.
        InputNode typeAttr = node.getAttribute("type");
        if (typeAttr != null) {
            String type = typeAttr.getValue();
            if (type.equals("Wire1T")) {
                wire = new Wire1T();
                InputNode attrColor = node.getAttribute("color");
                if (attrColor != null) {
                    // The attribute text is mapped to the enum constant through fromValue before
                    // the Persister runs, so the wire already carries its color when the remaining
                    // content is read.
                    wire.setColor(WireColorT.fromValue(attrColor.getValue()));
                }
                InputNode attrFunction = node.getAttribute("function");
                if (attrFunction != null) {
                    wire.setFunction(attrFunction.getValue());
                }
                // A Persister built with AnnotationStrategy honours Convert annotations on nested
                // fields while it reads the node's content into the instance created above, rather
                // than into a new one.
                final Serializer serializer = new Persister(new AnnotationStrategy());
                serializer.read(wire, node);
            } else if (type.equals("Wire3T")) {
                wire = new Wire3T();
                InputNode attrColor = node.getAttribute("color");
                if (attrColor != null) {
                    wire.setColor(WireColorT.fromValue(attrColor.getValue()));
                }
                InputNode attrFunction = node.getAttribute("function");
                if (attrFunction != null) {
                    wire.setFunction(attrFunction.getValue());
                }
                final Serializer serializer = new Persister(new AnnotationStrategy());
                serializer.read(wire, node);
            } else if (type.equals("Wire4T")) {
                wire = new Wire4T();
                InputNode attrColor = node.getAttribute("color");
                if (attrColor != null) {
                    wire.setColor(WireColorT.fromValue(attrColor.getValue()));
                }
                InputNode attrFunction = node.getAttribute("function");
                if (attrFunction != null) {
                    wire.setFunction(attrFunction.getValue());
                }
                final Serializer serializer = new Persister(new AnnotationStrategy());
                serializer.read(wire, node);
            } else if (type.equals("WireAnyT")) {
                wire = new WireAnyT();
                InputNode attrColor = node.getAttribute("color");
                if (attrColor != null) {
                    wire.setColor(WireColorT.fromValue(attrColor.getValue()));
                }
                InputNode attrFunction = node.getAttribute("function");
                if (attrFunction != null) {
                    wire.setFunction(attrFunction.getValue());
                }
                final Serializer serializer = new Persister(new AnnotationStrategy());
                serializer.read(wire, node);
            }
        } else {
            wire = new WireT();
            final InputNode attrColor = node.getAttribute("color");
            if (attrColor != null) {
                wire.setColor(WireColorT.fromValue(attrColor.getValue()));
            }
            final InputNode attrFunction = node.getAttribute("function");
            if (attrFunction != null) {
                wire.setFunction(attrFunction.getValue());
            }
            // Unlike the typed branches, this Persister has no AnnotationStrategy, so Convert
            // annotations on nested fields are not applied when reading an untyped wire.
            final Serializer serializer = new Persister();
            serializer.read(wire, node);
        }
        return wire;
    }

    @Override
    public void write(final OutputNode node, final WireT value) throws Exception {
        // The subclasses are tested before WireT because every one of them is also a WireT, and
        // the final WireT branch would otherwise catch them all.
        if (value instanceof Wire1T) {
            final Wire1T wire = (Wire1T)value;
            // All attributes are set before the name is written as the Name child, so they are in
            // place before any content is written.
            node.setAttribute("xsi:type", "Wire1T");
            if (wire.getColor() != null)
                node.setAttribute("color", wire.getColor().value());
            if (wire.getFunction() != null)
                node.setAttribute("function", wire.getFunction());
            // Only the Name's textId is written, as an attribute of a Name child element; nothing
            // else from the name reaches the output.
            if (wire.getName() != null)
                node.getChild("Name").setAttribute("textId", wire.getName().getTextId());
        } else if (value instanceof Wire3T) {
            final Wire3T wire = (Wire3T)value;
            node.setAttribute("xsi:type", "Wire3T");
            if (wire.getColor() != null)
                node.setAttribute("color", wire.getColor().value());
            if (wire.getFunction() != null)
                node.setAttribute("function", wire.getFunction());
            if (wire.getName() != null)
                node.getChild("Name").setAttribute("textId", wire.getName().getTextId());
        } else if (value instanceof Wire4T) {
            final Wire4T wire = (Wire4T)value;
            node.setAttribute("xsi:type", "Wire4T");
            if (wire.getColor() != null)
                node.setAttribute("color", wire.getColor().value());
            if (wire.getFunction() != null)
                node.setAttribute("function", wire.getFunction());
            if (wire.getName() != null)
                node.getChild("Name").setAttribute("textId", wire.getName().getTextId());
        } else if (value instanceof WireAnyT) {
            final WireAnyT wire = (WireAnyT)value;
            node.setAttribute("xsi:type", "WireAnyT");
            if (wire.getColor() != null)
                node.setAttribute("color", wire.getColor().value());
            if (wire.getFunction() != null)
                node.setAttribute("function", wire.getFunction());
            if (wire.getName() != null)
                node.getChild("Name").setAttribute("textId", wire.getName().getTextId());
        } else if (value instanceof WireT) {
            // No xsi:type is written for a plain WireT, so a value written here is read back
            // through the untyped branch of read.
            if (value.getColor() != null)
                node.setAttribute("color", value.getColor().value());
            if (value.getFunction() != null)
                node.setAttribute("function", value.getFunction());
            if (value.getName() != null)
                node.getChild("Name").setAttribute("textId", value.getName().getTextId());
        } else {
            // Because value is declared as WireT, the check above matches every non-null value, so
            // only a null value reaches this throw.
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
