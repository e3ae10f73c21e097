/*
 * Parses one IODD 1.0.1 device file and prints the default value of each record item info under
 * the standard direct parameter reference of its variable collection. Any exception during the
 * read or the printing is caught in main, which prints it.
 */
package de.draderel.iolink;

import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IRecordItemInfoT;
import de.draderel.iolink.iodd101.IODevice;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTest5 {

    public static void main(String[] args) {

        Serializer serializer = new Persister(new AnnotationStrategy());

        File iodd = new File("/Users/devuser/Downloads/autosen-000003-20151102-IODD1.0.1 2/autosen-000003-20151102-IODD1.0.1.xml");


        try {
            System.out.println(iodd.getName());
            System.out.println(iodd.getPath());

            IODevice result = serializer.read(IODevice.class, iodd);
            testCommNetworkProfile(result);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same path through the model as testRecordItemInfo66821 in IoddTest4, printing
     * only the default values, one per line.
     */
    private static void testCommNetworkProfile(IIODevice res) {
        for (IRecordItemInfoT info : res.getProfileBody().getDeviceFunction().getVariableCollection()
                .getStdDirectParameterRef().getRecordItemInfo()) {
            System.out.println(info.getDefaultValue());
        }
    }

}
