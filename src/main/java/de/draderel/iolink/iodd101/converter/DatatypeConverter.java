/*
 * Custom Simple XML converter that turns a Datatype element into the concrete DatatypeT subclass
 * named by its type attribute, and writes such objects back. read picks the subclass by an exact
 * string comparison, sets by hand the attributes it needs up front (bitLength, count, id,
 * subindexAccessSupported), then runs a new Persister over the same node to fill in the remaining
 * content. write names the node Datatype and sets xsi:type plus, for some types, bitLength; only
 * UIntegerT also has its value entries serialized. Every write call prints trace lines to standard
 * output.
 */
package de.draderel.iolink.iodd101.converter;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.iodd101.AbstractValueT;
import de.draderel.iolink.iodd101.ArrayT;
import de.draderel.iolink.iodd101.BooleanT;
import de.draderel.iolink.iodd101.DatatypeT;
import de.draderel.iolink.iodd101.Float32T;
import de.draderel.iolink.iodd101.IntegerT;
import de.draderel.iolink.iodd101.OctetStringT;
import de.draderel.iolink.iodd101.ProcessDataInUnionT;
import de.draderel.iolink.iodd101.ProcessDataOutUnionT;
import de.draderel.iolink.iodd101.ProcessDataUnionT;
import de.draderel.iolink.iodd101.RecordT;
import de.draderel.iolink.iodd101.StringT;
import de.draderel.iolink.iodd101.TimeSpanT;
import de.draderel.iolink.iodd101.TimeT;
import de.draderel.iolink.iodd101.UIntegerT;

import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class DatatypeConverter implements Converter<DatatypeT> {

	@Override
	public DatatypeT read(InputNode node) throws Exception {
		// A missing type attribute gives a null node from getAttribute, so this line throws
		// NullPointerException.
		String dt = node.getAttribute("type").getValue();

		if(dt.equals("UIntegerT")) {
			UIntegerT iodd = new UIntegerT();
			// bitLength is required here: a missing attribute throws NullPointerException, and
			// non-numeric text throws NumberFormatException.
			iodd.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
			// The Persister fills the already created object from the same node, so values set
			// above are kept unless the node overrides them.
			new Persister().read(iodd, node);
			
			return iodd;
		}
		else if(dt.equals("IntegerT")) {
			IntegerT iodd = new IntegerT();
			iodd.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("Float32T")) {
			Float32T iodd = new Float32T();
			new Persister().read(iodd, node);

			return iodd;
		}
		else if(dt.equals("BooleanT")) {
			BooleanT iodd = new BooleanT();
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("OctetStringT")) {
			OctetStringT iodd = new OctetStringT();
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("StringT")) {
			StringT iodd = new StringT();
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("TimeT")) {
			TimeT iodd = new TimeT();
			InputNode idNode = node.getAttribute("id");
			// id is optional for TimeT and is only set when the attribute is present.
			if(idNode != null) {
				iodd.setId(idNode.getValue());
			}

			// AnnotationStrategy lets @Convert annotations on nested fields take effect during
			// this read.
			new Persister(new AnnotationStrategy()).read(iodd, node);
			return iodd;
		}
		else if(dt.equals("TimeSpanT")) {
			TimeSpanT iodd = new TimeSpanT();
			InputNode idNode = node.getAttribute("id");
			if(idNode != null) {
				iodd.setId(idNode.getValue());
			}
			new Persister(new AnnotationStrategy()).read(iodd, node);
			
			return iodd;
		}
		else if(dt.equals("ArrayT")) {
			ArrayT iodd = new ArrayT();
			InputNode idNode = node.getAttribute("id");
			InputNode susNode = node.getAttribute("subindexAccessSupported");
			if(susNode != null) {
				// For example "true", "TRUE" and "1" give true, while "0", "false" or any other
				// text give false; a missing attribute leaves the field unchanged.
				boolean sus = susNode.getValue() != null 
						&& (susNode.getValue().equalsIgnoreCase("true") 
						|| susNode.getValue().equals("1")) ;
				iodd.setSubindexAccessSupported(sus);
			}
			if(idNode != null) {
				iodd.setId(idNode.getValue());
			}

			// count is parsed as a short, so a value above 32767 or a missing attribute throws
			// before the Persister pass.
			iodd.setCount(Short.parseShort(node.getAttribute("count").getValue()));
			new Persister(new AnnotationStrategy()).read(iodd, node);
			return iodd;
		}
		else if(dt.equals("RecordT")) {
			RecordT iodd = new RecordT();
			// RecordT, like the integer types, requires bitLength, with the same exceptions on
			// missing or non-numeric text.
			iodd.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
			InputNode susNode = node.getAttribute("subindexAccessSupported");
			if(susNode != null) {
				boolean sus = susNode.getValue() != null 
						&& (susNode.getValue().equalsIgnoreCase("true") 
						|| susNode.getValue().equals("1")) ;
				iodd.setSubindexAccessSupported(sus);
			}
			
			new Persister(new AnnotationStrategy()).read(iodd, node);
			return iodd;
		}
		else if(dt.equals("ProcessDataUnionT")) {
			ProcessDataUnionT iodd = new ProcessDataUnionT();
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("ProcessDataInUnionT")) {
			ProcessDataInUnionT iodd = new ProcessDataInUnionT();
			new Persister().read(iodd, node);
			return iodd;
		}
		else if(dt.equals("ProcessDataOutUnionT")) {
			ProcessDataOutUnionT iodd = new ProcessDataOutUnionT();
			new Persister().read(iodd, node);
			return iodd;
		}
		// Any unknown type name yields null instead of an exception.
		return null;
	}

	
	public void write(OutputNode node, DatatypeT value) throws Exception {
		System.out.println("DatatypeConverter write");
		
		// The element is always renamed Datatype, whatever name the caller gave the node.
		node.setName("Datatype");
		
		if(value instanceof UIntegerT) {
			System.out.println("UIntegerT");
			UIntegerT iodd = (UIntegerT) value;
			// The attribute name is written literally with its xsi prefix.
			node.setAttribute("xsi:type", "UIntegerT");

			int bits = iodd.getBitLength();
			// A bitLength of 0 is treated as unset, and the attribute is omitted.
			if(bits != 0) {
				node.setAttribute("bitLength", String.valueOf(bits));
			}
			Serializer serializer = new Persister();
			List<IAbstractValueT> vals = iodd.getSingleValueOrValueRange();
			Iterator<IAbstractValueT> iter = vals.iterator();
			while(iter.hasNext()) {
				IAbstractValueT val = iter.next();
				// Only entries that are AbstractValueT are serialized, each as a child of this
				// node; any other IAbstractValueT implementation is skipped silently.
				if(val instanceof AbstractValueT) {
					serializer.write((AbstractValueT) val, node);
				}
			}
		}
		else if(value instanceof IntegerT) {
			System.out.println("IntegerT");
			IntegerT iodd = (IntegerT) value;
			// For IntegerT only the type and bitLength attributes are written; no value entries
			// are serialized.
			node.setAttribute("xsi:type", "IntegerT");

			int bits = iodd.getBitLength();
			if(bits != 0) {
				node.setAttribute("bitLength", String.valueOf(bits));
			}
		}
		else if(value instanceof Float32T) {
			System.out.println("Float32T");
			Float32T iodd = (Float32T) value;
			// This branch and those that follow write only attributes; apart from RecordT's
			// bitLength, no child content is produced for them.
			node.setAttribute("xsi:type", "Float32T");
		}
		else if(value instanceof BooleanT) {
			System.out.println("BooleanT");
			BooleanT iodd = (BooleanT) value;
			node.setAttribute("xsi:type", "BooleanT");
		}
		else if(value instanceof OctetStringT) {
			System.out.println("OctetStringT");
			OctetStringT iodd = (OctetStringT) value;
			node.setAttribute("xsi:type", "OctetStringT");
		}
		else if(value instanceof StringT) {
			System.out.println("StringT");
			StringT iodd = (StringT) value;
			node.setAttribute("xsi:type", "StringT");
		}
		else if(value instanceof TimeT) {
			System.out.println("TimeT");
			TimeT iodd = (TimeT) value;
			node.setAttribute("xsi:type", "TimeT");
		}
		else if(value instanceof TimeSpanT) {
			System.out.println("TimeSpanT");
			TimeSpanT iodd = (TimeSpanT) value;
			node.setAttribute("xsi:type", "TimeSpanT");
		}
		else if(value instanceof ArrayT) {
			System.out.println("ArrayT");
			ArrayT iodd = (ArrayT) value;
			node.setAttribute("xsi:type", "ArrayT");
		}
		else if(value instanceof RecordT) {
			System.out.println("RecordT");
			RecordT iodd = (RecordT) value;
			node.setAttribute("xsi:type", "RecordT");

			int bits = iodd.getBitLength();
			if(bits != 0) {
				node.setAttribute("bitLength", String.valueOf(bits));
			}
		}
		else if(value instanceof ProcessDataInUnionT) {
			System.out.println("ProcessDataInUnionT");
			ProcessDataInUnionT iodd = (ProcessDataInUnionT) value;
			node.setAttribute("xsi:type", "ProcessDataInUnionT");
		}
		else if(value instanceof ProcessDataOutUnionT) {
			System.out.println("ProcessDataOutUnionT");
			ProcessDataOutUnionT iodd = (ProcessDataOutUnionT) value;
			node.setAttribute("xsi:type", "ProcessDataOutUnionT");
		}
		else if(value instanceof ProcessDataUnionT) {
			System.out.println("ProcessDataUnionT");
			ProcessDataUnionT iodd = (ProcessDataUnionT) value;
			node.setAttribute("xsi:type", "ProcessDataUnionT");
		}
	}
}
