/*
 * Parses two device description files with the IODD 1.0.1 model and prints default values from
 * their record item info entries. For the first file these come from the standard direct parameter
 * reference; for the second, from the variable with id V_ProcessDataUserDefinition. Both reads
 * share one try block, so a failure on the first file also skips the second.
 */
package de.draderel.iolink;

import de.draderel.iolink.interfaces.IIODevice;
import de.draderel.iolink.interfaces.IRecordItemInfoT;
import de.draderel.iolink.interfaces.IVariableT;
import de.draderel.iolink.iodd101.IODevice;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTest4 {

    public static void main(String[] args) {

        Serializer serializer = new Persister(new AnnotationStrategy());

        File iodd = new File("/Users/devuser/tmp/2112.xml");
        File iodd2 = new File("/Users/devuser/tmp/testiodds/8388712.xml");


        try {
            System.out.println(iodd.getName());
            System.out.println(iodd.getPath());

            // The concrete IODevice is passed where the helpers expect IIODevice, so the helpers
            // rely only on the interface.
            IODevice result = serializer.read(IODevice.class, iodd);
            testRecordItemInfo66821(result);

            System.out.println(iodd2.getName());
            System.out.println(iodd2.getPath());

            IODevice result2 = serializer.read(IODevice.class, iodd2);
            testRecordItemInfo8388712(result2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks from the profile body through the device function and variable collection down to the
     * standard direct parameter reference, and prints each record item info's default value, one
     * per line.
     */
    private static void testRecordItemInfo66821(IIODevice res) {
        for (IRecordItemInfoT info : res.getProfileBody().getDeviceFunction().getVariableCollection()
                .getStdDirectParameterRef().getRecordItemInfo()) {
            System.out.println(info.getDefaultValue());
        }
    }

    private static void testRecordItemInfo8388712(IIODevice res) {
        for (IVariableT variable : res.getProfileBody().getDeviceFunction().getVariableCollection().getVariable()) {
            // The id is compared exactly; every variable with that id has its record item infos
            // printed, and all others are ignored.
            if (variable.getId().equals("V_ProcessDataUserDefinition")) {
                for (IRecordItemInfoT info : variable.getRecordItemInfo()) {
                    System.out.println(info.getDefaultValue());
                }
            }
        }
    }
}
