/*
 * Reads the standard definitions, standard unit definitions and "-de" external text files for IODD
 * 1.0.1 and 1.1 into their matching model classes, one after another, and discards the results.
 * Because main declares throws Exception, the first file that fails to parse ends the run with
 * that exception, and the files after it are not read.
 */
package de.draderel.iolink;

import de.draderel.iolink.iodd101.ExternalTextDocumentT;
import de.draderel.iolink.iodd101.IODDStandardDefinitions;
import de.draderel.iolink.iodd101.IODDStandardUnitDefinitions;
import de.draderel.iolink.iodd11.IODDStandardDefinitionsT;
import de.draderel.iolink.iodd11.IODDStandardUnitDefinitionsT;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class TestLang {
    public static void main(String[] args) throws Exception {
        Serializer serializer = new Persister(new AnnotationStrategy());

        // External text documents exist in both model packages: the imported name is the 1.0.1
        // class, and the fully qualified iodd11 name on the next line selects the 1.1 class.
        serializer.read(ExternalTextDocumentT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.0.1/IODD-StandardUnitDefinitions1.0.1-de.xml"));
        serializer.read(de.draderel.iolink.iodd11.ExternalTextDocumentT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.1/IODD-StandardDefinitions1.1-de.xml"));

        // For 1.0.1 the roots are the imported iodd101 classes without a suffix; for 1.1 they are
        // the iodd11 classes whose names end in T.
        serializer.read(IODDStandardUnitDefinitions.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.0.1/IODD-StandardUnitDefinitions1.0.1.xml"));
        serializer.read(IODDStandardUnitDefinitionsT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.1/IODD-StandardUnitDefinitions1.1.xml"));
        serializer.read(IODDStandardDefinitions.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.0.1/IODD-StandardDefinitions1.0.1.xml"));

        // The same 1.0.1 ExternalTextDocumentT class reads both the standard definitions texts
        // here and the unit definitions texts at the top, so one text model serves both kinds of
        // file.
        serializer.read(ExternalTextDocumentT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.0.1/IODD-StandardDefinitions1.0.1-de.xml"));
        serializer.read(IODDStandardDefinitionsT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.1/IODD-StandardDefinitions1.1.xml"));
        serializer.read(de.draderel.iolink.iodd11.ExternalTextDocumentT.class, new File("/Users/devuser/Documents/projekte/vendor/iofly/iofly-android-app2/iOFly-App/src/main/assets/ioddStandards/1.1/IODD-StandardDefinitions1.1-de.xml"));
    }
}
