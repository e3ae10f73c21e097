/*
 * Runs the library's command-line programs the way a user would and checks what they print or
 * write. IoddParser runs in this JVM with System.err captured. IoddTestMain and IoddTest2 run
 * through run in child JVMs, each in its own temporary working directory, so files they read or
 * write by relative path land there. TestLang is expected to throw because the fixed files it
 * opens do not exist. run reuses this JVM's java binary and class path, so the child sees the same
 * classes as the test.
 */
package de.draderel.iolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The command-line programs, run as a user runs them.
 */
public class CommandLineTest {

    /**
     * A relative path, so it resolves only in this JVM's working directory and not in a child's.
     */
    private static final String DIR = IoddLibraryTest.DIR;

    /** Runs a main class in its own JVM in the given working directory and returns its output. */
    private static String run(Path workDir, String mainClass, String... args) throws Exception {
        // The first four slots hold the java binary, "-cp", the class path and the main class; the
        // program's arguments follow from index 4.
        String[] command = new String[4 + args.length];
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = mainClass;
        System.arraycopy(args, 0, command, 4, args.length);
        // Merging stderr into stdout gives a single stream to read, so the child's error messages
        // are part of the returned output.
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child cannot block on a full pipe
        // while the test waits for it to exit.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the assertion message, so a non-zero exit shows what the program printed.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    public void ioddParserPrintsTheSpecialistParameterMenuOfBothVersions() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures what the parser prints to stderr; the finally block restores the real stream
        // even if main throws.
        System.setErr(new PrintStream(out, true, "UTF-8"));
        try {
            IoddParser.main(new String[]{DIR + "iodd101.xml", DIR + "iodd11.xml"});
        } finally {
            System.setErr(err);
        }
        String text = out.toString("UTF-8");
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts the marker even at
        // the very end. For example, "a IODD parsed. b IODD parsed." splits into 3 pieces, giving
        // 2.
        assertEquals(2, text.split("IODD parsed.", -1).length - 1);
        assertEquals(1, text.split("Trying 1.1.", -1).length - 1);
        assertTrue(text, text.contains("menuId: M_Expert, Condition: [V_Mode=1]"));
        assertTrue(text, text.contains("menuId: M_Sub, Condition: [V_U8=1]"));
        assertTrue(text, text.contains("PD Ref: pdId [PDI]"));
    }

    @Test
    public void ioddTestMainWritesTheDeviceToTestOutput() throws Exception {
        Path work = Files.createTempDirectory("ioddtestmain");
        // An absolute path, because the child runs in the temporary directory, where DIR would not
        // resolve.
        run(work, "de.draderel.iolink.IoddTestMain", new File(DIR + "iodd11.xml").getAbsolutePath());
        // Read from the working directory given to the child, where the program is expected to
        // write this file.
        String written = Files.readString(work.resolve("test_output.xml"));
        assertTrue(written, written.contains("vendorId=\"1\""));
        assertTrue(written, written.contains("V_Rec"));
        // The datatypes keep their ids, attributes and record items or array element.
        assertTrue(written, written.contains("id=\"DT_Rec\" xsi:type=\"RecordT\" bitLength=\"32\">"));
        assertTrue(written, written.contains("<RecordItem subindex=\"2\" bitOffset=\"0\">"));
        assertTrue(written, written.contains("xsi:type=\"StringT\" fixedLength=\"32\" encoding=\"UTF-8\"/>"));
        assertTrue(written, written.contains("xsi:type=\"ArrayT\" count=\"4\" subindexAccessSupported=\"false\">"));
        assertTrue(written, written.contains("<SimpleDatatype xsi:type=\"UIntegerT\" bitLength=\"8\"/>"));
    }

    @Test
    public void testLangOpensItsPathsAsFiles() throws Exception {
        try {
            TestLang.main(new String[0]);
            // Reached only if main returns without throwing.
            fail("the fixed files are not on this machine");
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("IODD-StandardUnitDefinitions1.0.1-de.xml"));
        }
    }

    @Test
    public void ioddTest2WalksEveryRoleMenuOfItsFiles() throws Exception {
        Path work = Files.createTempDirectory("ioddtest2");
        // The standard definitions and the IODD are laid out under this name inside the child's
        // working directory, at the paths where IoddTest2 is expected to find them.
        Path base = work.resolve("R:\\Projekte");
        Path std = base.resolve("iofly/io-link/iodd/Specifications/IO_Device_Description_V1.0.1_Specification/StandardDefinitions/IODD-StandardDefinitions1.0.1.xml");
        Files.createDirectories(std.getParent());
        Files.copy(Paths.get(DIR + "std101-definitions.xml"), std);
        Path first = base.resolve("iofly/io-link/iodd/manufaturers/ifm/TA/IODD1.0.1/ifm-000179-20140509-IODD1.0.1.xml");
        Files.createDirectories(first.getParent());
        Files.copy(Paths.get(DIR + "iodd101.xml"), first);

        // No arguments, so the program works only from its own paths.
        String output = run(work, "de.draderel.iolink.IoddTest2");
        assertTrue(output, output.contains(":R:Record mode"));
        assertTrue(output, output.contains("V_Offset"));
    }
}
