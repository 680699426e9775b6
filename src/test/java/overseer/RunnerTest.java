/*
 * Tests overseer.runner end to end in a child JVM; run returns its exit status, standard output
 * and standard error as strings at indexes 0, 1 and 2.
 */
package overseer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.junit.Test;

public class RunnerTest {

    /** Starts overseer.runner in a JVM of its own; returns its exit status, output and error. */
    private static String[] run(String... args) throws Exception {
        // Reusing this JVM's java binary and class path lets the child load the same compiled
        // runner class as the test.
        List<String> command = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), "overseer.runner"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).start();
        // Closing the child's standard input gives it end of input at once.
        process.getOutputStream().close();
        String out = read(process.getInputStream());
        String err = read(process.getErrorStream());
        return new String[] {String.valueOf(process.waitFor()), out, err};
    }

    private static String read(InputStream in) {
        // The \A delimiter matches only at the start of input, so next reads the whole stream; an
        // empty stream has no token, giving "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    @Test
    public void runsCommandAndExitsWithItsStatus() throws Exception {
        // The shell prints hello and exits 3, and runner is expected to pass both through.
        String[] result = run("sh", "-c", "echo hello; exit 3");
        assertEquals("hello\n", result[1]);
        assertEquals("3", result[0]);
    }

    @Test
    public void printsUsageWithoutArguments() throws Exception {
        String[] result = run();
        assertEquals("usage: overseer.runner COMMAND [ARG...]\n", result[2]);
        assertNotEquals("0", result[0]);
    }
}
