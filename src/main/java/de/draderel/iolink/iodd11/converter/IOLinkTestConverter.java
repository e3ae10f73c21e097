/*
 * Reads an IOLinkTestT element by filling a new instance through a nested Persister with
 * AnnotationStrategy, so any @Convert annotations inside it still apply.
 */
package de.draderel.iolink.iodd11.converter;

import de.draderel.iolink.iodd11.IOLinkTestT;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class IOLinkTestConverter implements Converter<IOLinkTestT> {

	@Override
	public IOLinkTestT read(InputNode node) throws Exception {
		IOLinkTestT v = new IOLinkTestT();
        Serializer read = new Persister(new AnnotationStrategy()); 
        read.read(v, node);
		return v;
	}

	@Override
	public void write(OutputNode node, IOLinkTestT v) throws Exception 
	{
	}
}
