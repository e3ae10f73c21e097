/*
 * Converts Connection elements between XML and the six connection subclasses. On read the class is
 * chosen from the type attribute, and on write from the object's runtime class. Each read branch
 * creates the subclass, copies the optional connectionSymbol attribute, then lets a nested
 * Persister fill the remaining content from the same node. Writing names the element Connection
 * and sets xsi:type to the XML type name; setConnectionAttributes and writeConnectionElements then
 * add the symbol and the child elements. The XML names of the two M12 variants contain a hyphen
 * that the class names drop, for example M12-4ConnectionT maps to M124ConnectionT.
 */
package de.draderel.iolink.iodd11.converter;

import de.draderel.iolink.iodd11.CableConnectionT;
import de.draderel.iolink.iodd11.ConnectionT;
import de.draderel.iolink.iodd11.M124ConnectionT;
import de.draderel.iolink.iodd11.M125ConnectionT;
import de.draderel.iolink.iodd11.M5ConnectionT;
import de.draderel.iolink.iodd11.M8ConnectionT;
import de.draderel.iolink.iodd11.OtherConnectionT;
import de.draderel.iolink.iodd11.ProductRefT;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class ConnectionConverter implements Converter<ConnectionT> {

	@Override
	public ConnectionT read(InputNode node) throws Exception
	{
		// The type attribute must be present, and its value must match one of the six names
		// exactly, case included.
		String value =  node.getAttribute("type").getValue();
		if (value.equals("CableConnectionT")) {
			CableConnectionT v = new CableConnectionT();
			// connectionSymbol is optional, so every branch copies it only when the attribute
			// exists.
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            // A new Persister with AnnotationStrategy reads the element's remaining content into
            // the prepared instance, so @Convert annotations on nested fields still apply.
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("M8ConnectionT")) {
			M8ConnectionT v = new M8ConnectionT();
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
	    else if (value.equals("M5ConnectionT")) {
			M5ConnectionT v = new M5ConnectionT();
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
	    else if (value.equals("M12-4ConnectionT")) {
			M124ConnectionT v = new M124ConnectionT();
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
	    else if (value.equals("M12-5ConnectionT")) {
			M125ConnectionT v = new M125ConnectionT();
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
	    else if (value.equals("OtherConnectionT")) {
	    	OtherConnectionT v = new OtherConnectionT();
			InputNode a1 = node.getAttribute("connectionSymbol");
			if (a1 != null) {
				v.setConnectionSymbol(a1.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		// An unrecognized type value reads as null rather than throwing.
		return null;
	}

	@Override
	public void write(OutputNode node, ConnectionT v) throws Exception
	{
		// The element is named Connection for every subtype; an object matching none of the
		// branches gets only this name.
		node.setName("Connection");
		if (v instanceof CableConnectionT) {
			CableConnectionT o = (CableConnectionT) v;
			node.setAttribute("xsi:type", "CableConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
		else if (v instanceof M124ConnectionT) {
			M124ConnectionT o = (M124ConnectionT) v;
			// The hyphenated XML name is written back, so a value read from M12-4ConnectionT
			// writes the same type text again.
			node.setAttribute("xsi:type", "M12-4ConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
		else if (v instanceof M125ConnectionT) {
			M125ConnectionT o = (M125ConnectionT) v;
			node.setAttribute("xsi:type", "M12-5ConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
		else if (v instanceof M5ConnectionT) {
			M5ConnectionT o = (M5ConnectionT) v;
			node.setAttribute("xsi:type", "M5ConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
		else if (v instanceof M8ConnectionT) {
			M8ConnectionT o = (M8ConnectionT) v;
			node.setAttribute("xsi:type", "M8ConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
		else if (v instanceof OtherConnectionT) {
			OtherConnectionT o = (OtherConnectionT) v;
			node.setAttribute("xsi:type", "OtherConnectionT");
			setConnectionAttributes(node, o);
			writeConnectionElements(node, o);
		}
	}

	/**
	 * Adds connectionSymbol only when it is set, matching the optional handling on read.
	 */
	static void setConnectionAttributes(OutputNode node, ConnectionT v) {
		String connectionSymbol = v.getConnectionSymbol();
		if (connectionSymbol != null) {
			node.setAttribute("connectionSymbol", String.valueOf(connectionSymbol));
		}
	}
	
	/**
	 * Appends children in a fixed order: each product reference, then the description, then wires
	 * one to nine. Null entries are skipped, so a connection with only wires 1 and 3 writes just
	 * those two wire elements after its product references.
	 */
	static void writeConnectionElements(OutputNode node, ConnectionT connection) throws Exception {
		Serializer write = new Persister(new AnnotationStrategy());
		// Product references are written in list order; an empty list writes none.
		for (ProductRefT p : connection.getProductRef()) {
			write.write(p, node);
		}
		if (connection.getDescription() != null) {
			write.write(connection.getDescription(), node);
		}
		if (connection.getWire1() != null) {
			write.write(connection.getWire1(), node);
		}
		if (connection.getWire2() != null) {
			write.write(connection.getWire2(), node);
		}
		if (connection.getWire3() != null) {
			write.write(connection.getWire3(), node);
		}
		if (connection.getWire4() != null) {
			write.write(connection.getWire4(), node);
		}
		if (connection.getWire5() != null) {
			write.write(connection.getWire5(), node);
		}
		if (connection.getWire6() != null) {
			write.write(connection.getWire6(), node);
		}
		if (connection.getWire7() != null) {
			write.write(connection.getWire7(), node);
		}
		if (connection.getWire8() != null) {
			write.write(connection.getWire8(), node);
		}
		if (connection.getWire9() != null) {
			write.write(connection.getWire9(), node);
		}
	}
}
