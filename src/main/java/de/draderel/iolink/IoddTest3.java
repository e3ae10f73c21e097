/*
 * Reads the IODD 1.0.1 standard unit definitions file into its model class and writes the result
 * straight back out as XML, so the output can be compared with the input. A read failure prints
 * the stack trace and ends the program; a write failure is only printed.
 */
package de.draderel.iolink;

import de.draderel.iolink.iodd101.IODDStandardUnitDefinitions;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTest3 {

    public static void main(String[] args) {

        // AnnotationStrategy lets converter annotations on the model classes take effect during
        // both the read and the write.
        Serializer serializer = new Persister(new AnnotationStrategy());

        File iodd = new File("C:\\Users\\alex\\Projects\\iofly-android-app\\iOFly-App\\src\\main\\assets\\std_iodds\\1.0.1\\IODD-StandardUnitDefinitions1.0.1.xml");
        System.out.println(iodd.getName());
        System.out.println(iodd.getPath());


        IODDStandardUnitDefinitions result = null;
        try {
            result = serializer.read(IODDStandardUnitDefinitions.class, iodd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            serializer.write(result, new File("C:\\Users\\alex\\Projects\\iodd-parser\\iodd-simplexml-java-parser\\src\\de\\lem\\iolink\\iodd11\\test.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
