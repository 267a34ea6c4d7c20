/*
 * Tests GetSummary inside a temporary folder. The first test points the user.dir property at the
 * folder, runs main and checks the SUMMARY.md it writes there. The second test calls the two
 * file-writing methods directly. The expected lines show that dot-prefixed entries are skipped,
 * that non-Markdown files keep their full name, and that each nesting level indents by four more
 * spaces.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetSummaryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainWritesSummaryOfWorkingDirectory() throws Exception {
        File root = tmp.getRoot();
        tmp.newFile("a.md");
        tmp.newFolder("sub", "deep");
        tmp.newFile("sub/b.md");
        tmp.newFile("sub/deep/c.md");
        tmp.newFile("sub/pic.png");
        tmp.newFile(".hidden.md");
        tmp.newFolder(".git");
        tmp.newFile(".git/d.md");

        // The old user.dir is restored in the finally block, so a failing main cannot leave the
        // property changed for later tests.
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", root.getAbsolutePath());
        try {
            GetSummary.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }

        String text = new String(Files.readAllBytes(new File(root, "SUMMARY.md").toPath()), StandardCharsets.UTF_8);
        assertTrue(text.endsWith("\n"));
        List<String> lines = Arrays.asList(text.split("\n"));
        String[] sorted = lines.toArray(new String[0]);
        // Sorting lets the check ignore the order of siblings. The two index checks below only
        // require each folder's line to come before its children's lines.
        Arrays.sort(sorted);
        assertArrayEquals(new String[] {
                "        * [c](sub/deep/c.md)",
                "    * [b](sub/b.md)",
                "    * [deep](sub/deep.md)",
                "    * [pic.png](sub/pic.png)",
                "* [a](a.md)",
                "* [sub](sub.md)"}, sorted);
        assertTrue(lines.indexOf("* [sub](sub.md)") < lines.indexOf("    * [b](sub/b.md)"));
        assertTrue(lines.indexOf("    * [deep](sub/deep.md)") < lines.indexOf("        * [c](sub/deep/c.md)"));
    }

    @Test
    public void writesBufferToFile() throws Exception {
        GetSummary summary = new GetSummary();
        File plain = tmp.newFile("plain.md");
        summary.WriteStringToFile(new StringBuffer("text"), plain.getPath());
        // WriteStringToFile is expected to add the platform line separator after the buffer.
        assertEquals("text" + System.lineSeparator(), new String(Files.readAllBytes(plain.toPath()), StandardCharsets.UTF_8));

        File utf8 = tmp.newFile("utf8.md");
        // Longer old content proves that WriteStringToFileUtf8 replaces the whole file and adds no
        // trailing separator.
        Files.write(utf8.toPath(), "a much longer text than the new one".getBytes(StandardCharsets.UTF_8));
        summary.WriteStringToFileUtf8(new StringBuffer("笔记"), utf8.getPath());
        assertArrayEquals("笔记".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(utf8.toPath()));
    }
}
