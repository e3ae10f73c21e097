/*
 * Converts the CommNetworkProfile element between XML and objects, handling only the
 * IOLinkCommNetworkProfileT variant selected by the type attribute. Reading sets the revision
 * attributes by hand, then lets a nested Persister fill the rest of the same instance from the
 * same node. Writing emits xsi:type and the revision attributes, then the transport layers and an
 * optional test element as children.
 */
package de.draderel.iolink.iodd11.converter;

import de.draderel.iolink.iodd11.CommNetworkProfileT;
import de.draderel.iolink.iodd11.IOLinkCommNetworkProfileT;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class CommNetworkProfileConverter implements Converter<CommNetworkProfileT> {

	@Override
	public CommNetworkProfileT read(InputNode node) throws Exception {
		String value =  node.getAttribute("type").getValue();
		if (value.equals("IOLinkCommNetworkProfileT")) {
			IOLinkCommNetworkProfileT v = new IOLinkCommNetworkProfileT();
			// iolinkRevision must be present; compatibleWith is optional and is copied only when
			// the attribute exists.
			v.setIolinkRevision(node.getAttribute("iolinkRevision").getValue());
			InputNode comp = node.getAttribute("compatibleWith");
			if (comp != null) {
				v.setCompatibleWith(comp.getValue());
			}
		    // A fresh Persister with AnnotationStrategy fills the prepared instance, so @Convert
		    // annotations on nested fields still take effect.
		    Serializer reader = new Persister(new AnnotationStrategy()); 
		    reader.read(v, node);
			return v;
		}
		// Any type other than IOLinkCommNetworkProfileT reads as null.
		return null;
	}

	@Override
	public void write(OutputNode node, CommNetworkProfileT v) throws Exception
	{
		node.setName("CommNetworkProfile");
		// For any other profile subtype, only the element name is set.
		if (v instanceof IOLinkCommNetworkProfileT) {
			IOLinkCommNetworkProfileT o = (IOLinkCommNetworkProfileT) v;
			node.setAttribute("xsi:type", "IOLinkCommNetworkProfileT");
			String iolinkRevision = o.getIolinkRevision();
			String compatibleWith = o.getCompatibleWith();
			node.setAttribute("iolinkRevision", String.valueOf(iolinkRevision));
			if (compatibleWith != null) {
				node.setAttribute("compatibleWith", String.valueOf(compatibleWith));
			}
            // Children are written in a fixed order: transport layers first, then the test element
            // only when one is present.
            Serializer write = new Persister(new AnnotationStrategy());
            write.write(o.getTransportLayers(), node);
            if (o.getTest() != null) {
                write.write(o.getTest(), node);
            }
		}

	}

}
