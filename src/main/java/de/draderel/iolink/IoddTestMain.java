/*
 * Reads one IODD 1.1 device file with the iodd11 IODevice class and writes the parsed model back
 * to test_output.xml in the working directory. The file comes from the first command-line argument
 * when one is given and otherwise from a built-in path.
 */
package de.draderel.iolink;

import de.draderel.iolink.iodd11.IODevice;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class IoddTestMain {

    public static void main(String[] args) {

        try {
            System.out.println("Starte Test");
            Serializer serializer = new Persister(new AnnotationStrategy());

            // Only args[0] is used; any further arguments are ignored.
            File iodd = new File(args.length != 0 ? args[0] : "C:\\data\\projects\\iofly\\iodd-simplexml-java-parser\\test\\Telco-SS02-20200710-IODD1.1.xml");
            System.out.println(iodd.getName());
            System.out.println(iodd.getPath());

            // A read failure returns before the write, so no output file is produced; the outer
            // catch covers anything thrown outside the two inner blocks.
            IODevice result = null;
            try {
                result = serializer.read(IODevice.class, iodd);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                serializer.write(result, new File("test_output.xml"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
