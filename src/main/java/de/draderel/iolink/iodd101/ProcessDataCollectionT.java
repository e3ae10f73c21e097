package de.draderel.iolink.iodd101;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Default(value = DefaultType.FIELD)
@Element(name = "ProcessDataCollectionT")
public class ProcessDataCollectionT extends CollectionT {
	/**
	 * Encapsulates all process data defined inside the document.
	 */
	@ElementList(inline = true, required = true, entry = "ProcessData")
	protected List<ProcessDataT> processData;

	/**
	 * Gets the live list of {@link ProcessDataT } entries, creating it if
	 * absent.
	 * 
	 * 
	 */
	public List<ProcessDataT> getProcessData() {
		// Created on first access, so callers get a modifiable empty list rather than null, for
		// example on an instance built in code. Additions change this collection.
		if (processData == null) {
			processData = new ArrayList<>();
		}
		return this.processData;
	}

}
