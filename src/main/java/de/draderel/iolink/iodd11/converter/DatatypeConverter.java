/*
 * Converts Datatype elements between XML and the concrete datatype classes. On read the class is
 * chosen from the type attribute, and on write from the runtime class. Reading creates the class,
 * copies the attributes that a branch handles by hand, and lets a nested Persister with
 * AnnotationStrategy fill the rest from the same node. Writing names the element, writes the id,
 * the xsi:type and the type's own attributes, then its children. For arrays the writer calls
 * itself on a SimpleDatatype child, which is why the name check keeps that name.
 */
package de.draderel.iolink.iodd11.converter;

import de.draderel.iolink.interfaces.IAbstractValueT;
import de.draderel.iolink.interfaces.IBooleanValueT;
import de.draderel.iolink.interfaces.IRecordItemT;
import de.draderel.iolink.iodd11.AbstractValueT;
import de.draderel.iolink.iodd11.ArrayT;
import de.draderel.iolink.iodd11.BooleanT;
import de.draderel.iolink.iodd11.DatatypeT;
import de.draderel.iolink.iodd11.Float32T;
import de.draderel.iolink.iodd11.IntegerT;
import de.draderel.iolink.iodd11.OctetStringT;
import de.draderel.iolink.iodd11.ProcessDataInUnionT;
import de.draderel.iolink.iodd11.ProcessDataOutUnionT;
import de.draderel.iolink.iodd11.ProcessDataUnionT;
import de.draderel.iolink.iodd11.RecordT;
import de.draderel.iolink.iodd11.StringT;
import de.draderel.iolink.iodd11.TimeSpanT;
import de.draderel.iolink.iodd11.TimeT;
import de.draderel.iolink.iodd11.UIntegerT;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class DatatypeConverter implements Converter<DatatypeT> {

	@Override
	public DatatypeT read(InputNode node) throws Exception {
		
		// The type value selects the branch and must match exactly; an unmatched name falls
		// through to null at the end.
		String value =  node.getAttribute("type").getValue();
		if (value == null || value.isEmpty()) {
			System.err.println("type is null");
		}
		if (value.equals("UIntegerT")) {
			UIntegerT v = new UIntegerT();
			// bitLength is required for UIntegerT, IntegerT and RecordT and must be decimal: "16"
			// gives 16, while "sixteen" or a missing attribute makes the read throw.
			v.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		} 
		else if (value.equals("IntegerT")) {
			IntegerT v = new IntegerT();
			v.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		} 
		else if (value.equals("Float32T")) {
			Float32T v = new Float32T();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("BooleanT")) {
			BooleanT v = new BooleanT();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("OctetStringT")) {
			OctetStringT v = new OctetStringT();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("StringT")) {
			StringT v = new StringT();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("TimeT")) {
			TimeT v = new TimeT();
			// Only TimeT, TimeSpanT and ArrayT copy the optional id attribute by hand.
			InputNode id = node.getAttribute("id");
			if (id != null) {
				v.setId(id.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("TimeSpanT")) {
			TimeSpanT v = new TimeSpanT();
			InputNode id = node.getAttribute("id");
			if (id != null) {
				v.setId(id.getValue());
			}
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("ArrayT")) {
			ArrayT v = new ArrayT();
			InputNode id = node.getAttribute("id");
			InputNode subindexAccessSupported = node.getAttribute("subindexAccessSupported");
			if (subindexAccessSupported != null) {
				// Only the exact text true sets the flag; "TRUE" or "1" set false, and an absent
				// attribute leaves the instance's own default.
				v.setSubindexAccessSupported("true".equals(subindexAccessSupported.getValue()));
			}
			if (id != null) {
				v.setId(id.getValue());
			}
			// count is required and parsed as a short, so it must lie between -32768 and 32767:
			// "300" gives 300, and "40000" throws NumberFormatException.
			v.setCount(Short.parseShort(node.getAttribute("count").getValue()));
			Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if(value.equals("RecordT")) {
			RecordT v = new RecordT();
			v.setBitLength(Integer.parseInt(node.getAttribute("bitLength").getValue()));
			Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("ProcessDataInUnionT")) {
			ProcessDataInUnionT v = new ProcessDataInUnionT();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		else if (value.equals("ProcessDataOutUnionT")) {
			ProcessDataOutUnionT v = new ProcessDataOutUnionT();
            Serializer read = new Persister(new AnnotationStrategy());
            read.read(v, node);
			return v;
		}
		// Unknown type names yield null.
		return null;
	}

	@Override
	public void write(OutputNode node, DatatypeT v) throws Exception 
	{
		// The element type of an array or a record item keeps its name SimpleDatatype.
		if (!"SimpleDatatype".equals(node.getName())) {
			node.setName("Datatype");
		}
		// Every datatype keeps its id, which a DatatypeRef names.
		if (v.getId() != null) {
			node.setAttribute("id", v.getId());
		}
        // One serializer is shared by all child writes in this call.
        Serializer write = new Persister(new AnnotationStrategy());
		if (v instanceof UIntegerT) {
			UIntegerT o = (UIntegerT) v;
			node.setAttribute("xsi:type", "UIntegerT");
			int bitLength = o.getBitLength();
			// A bitLength of 0 counts as unset and is omitted: bitLength 8 writes bitLength="8",
			// while 0 writes no attribute.
			if (bitLength != 0) {
				node.setAttribute("bitLength", String.valueOf(bitLength));
			}
			// Only entries that are AbstractValueT instances are serialized; other IAbstractValueT
			// implementations are skipped without notice.
			for (IAbstractValueT s : o.getSingleValueOrValueRange()) {
				if (s instanceof AbstractValueT) {
					write.write(s, node);
				}
			}
		}
		else if (v instanceof IntegerT) {
			IntegerT o = (IntegerT) v;
			node.setAttribute("xsi:type", "IntegerT");
			int bitLength = o.getBitLength();
			if (bitLength != 0) {
				node.setAttribute("bitLength", String.valueOf(bitLength));
			}
			for (IAbstractValueT s : o.getSingleValueOrValueRange()) {
				if (s instanceof AbstractValueT) {
					write.write(s, node);
				}
			}
		}
		else if (v instanceof Float32T) {
			Float32T o = (Float32T) v;
			node.setAttribute("xsi:type", "Float32T");
			for (IAbstractValueT s : o.getSingleValueOrValueRange()) {
				if (s instanceof AbstractValueT) {
					write.write(s, node);
				}
			}
		}
		else if (v instanceof BooleanT) {
			BooleanT o = (BooleanT) v;
			node.setAttribute("xsi:type", "BooleanT");
			// Boolean single values are written without any type filter.
			for (IBooleanValueT s : o.getSingleValue()) {
				write.write(s, node);
			}
		}
		else if (v instanceof OctetStringT) {
			OctetStringT o = (OctetStringT) v;
			node.setAttribute("xsi:type", "OctetStringT");
			// fixedLength is written with no zero check, unlike bitLength.
			node.setAttribute("fixedLength", String.valueOf(o.getFixedLength()));
		}
		else if (v instanceof StringT) {
			StringT o = (StringT) v;
			node.setAttribute("xsi:type", "StringT");
			node.setAttribute("fixedLength", String.valueOf(o.getFixedLength()));
			node.setAttribute("encoding", o.getEncoding());
		}
		else if (v instanceof TimeT) {
			TimeT o = (TimeT) v;
			// TimeT and TimeSpanT add nothing beyond xsi:type to the name and id.
			node.setAttribute("xsi:type", "TimeT");
		}
		else if (v instanceof TimeSpanT) {
			TimeSpanT o = (TimeSpanT) v;
			node.setAttribute("xsi:type", "TimeSpanT");
		}
		else if (v instanceof ArrayT) {
			ArrayT o = (ArrayT) v;
			node.setAttribute("xsi:type", "ArrayT");
			node.setAttribute("count", String.valueOf(o.getCount()));
			// Subindex access is supported unless the attribute says false.
			if (!o.isSubindexAccessSupported()) {
				node.setAttribute("subindexAccessSupported", "false");
			}
			if (o.getSimpleDatatype() != null) {
				// The child is created with the name SimpleDatatype, so the recursive call keeps
				// that name and writes the element type, with its own id and attributes, inside
				// the array.
				write(node.getChild("SimpleDatatype"), o.getSimpleDatatype());
			}
			if (o.getDatatypeRef() != null) {
				// A referenced element type becomes a DatatypeRef child carrying only datatypeId;
				// if both a simple type and a reference are set, both are written, simple type
				// first.
				node.getChild("DatatypeRef").setAttribute("datatypeId", o.getDatatypeRef().getDatatypeId());
			}
		}
		else if (v instanceof RecordT) {
			RecordT o = (RecordT) v;
			node.setAttribute("xsi:type", "RecordT");
			int bitLength = o.getBitLength();
			if (bitLength != 0) {
				node.setAttribute("bitLength", String.valueOf(bitLength));
			}
			// As for arrays, subindexAccessSupported appears only when it is false.
			if (!o.isSubindexAccessSupported()) {
				node.setAttribute("subindexAccessSupported", "false");
			}
			// Record items are written in list order, each through the shared serializer.
			for (IRecordItemT item : o.getRecordItem()) {
				write.write(item, node);
			}
		}
		else if (v instanceof ProcessDataInUnionT) {
			// The union types write only their xsi:type marker and no children.
			ProcessDataInUnionT o = (ProcessDataInUnionT) v;
			node.setAttribute("xsi:type", "ProcessDataInUnionT");
		}
		else if (v instanceof ProcessDataOutUnionT) {
			ProcessDataOutUnionT o = (ProcessDataOutUnionT) v;
			node.setAttribute("xsi:type", "ProcessDataOutUnionT");
		}
		else if (v instanceof ProcessDataUnionT) {
			ProcessDataUnionT o = (ProcessDataUnionT) v;
			node.setAttribute("xsi:type", "ProcessDataUnionT");
		}
	}
}
