/*
 * Holds an inline list of ProcessDataRef elements. Each entry is read as a ProcessDataRefT and
 * exposed through the IProcessDataRefT interface.
 */
package de.draderel.iolink.iodd11;

import de.draderel.iolink.interfaces.IProcessDataRefCollectionT;
import de.draderel.iolink.interfaces.IProcessDataRefT;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;

/**
 * <p>Java-Klasse für ProcessDataRefCollectionT-Modell
 * 
 */
@Default(DefaultType.FIELD)
public class ProcessDataRefCollectionT 
   implements IProcessDataRefCollectionT
{   
   /**
    * The type attribute names the class Simple XML builds for each entry, since the declared
    * element type is an interface.
    */
   @ElementList(entry = "ProcessDataRef", type = ProcessDataRefT.class, 
		   inline = true, required = true)
   protected List<IProcessDataRefT> processDataRef;
   
   @Override
   public List<IProcessDataRefT> getProcessDataRef() {
      // Lazily creates an empty list, so callers get a modifiable list and never null.
      if (processDataRef == null) {
         processDataRef = new ArrayList<IProcessDataRefT>();
      }
      return processDataRef;
   }
}
