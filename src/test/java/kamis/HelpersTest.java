/*
 * Checks the static file, URL-path and list helpers on fixed inputs: FileAccess writes and reads
 * real files in a JUnit temporary folder, while UrlHelper and ValueTypeHelper are checked on
 * strings alone.
 */
package kamis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import kamis.ValueTypeHelpers.UrlHelper;
import kamis.ValueTypeHelpers.ValueTypeHelper;
import kamis.dataAccess.FileAccess;
import kamis.exceptions.FileNotFoundException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void filesAreSavedReadNamedAndFound() throws Exception {
		String path = folder.getRoot() + "/page.tar.php";
		// The extra file means getFilePath has to choose page.php by both name and extension, not
		// just take a file from the folder.
		folder.newFile("other.txt");

		// The é checks that saving and reading keep a non-ASCII character unchanged.
		FileAccess.saveToFile("<?php // caf\u00e9 ?>\n", path);

		assertEquals("<?php // caf\u00e9 ?>\n", FileAccess.getFileContent(path));
		// Only the last extension is removed: "page.tar.php" gives "page.tar", and ".htaccess",
		// which is all extension, gives "".
		assertEquals("page.tar", FileAccess.getFileName(path));
		assertEquals("", FileAccess.getFileName(".htaccess"));
		assertEquals(path, FileAccess.getFilePath(folder.getRoot() + "/", "page", "php"));
		assertEquals("", FileAccess.getFilePath(folder.getRoot() + "/", "page", "js"));
		// A missing file, an empty path and a folder must each throw FileNotFoundException; fail
		// runs only if nothing was thrown.
		for (String unreadable : new String[] { folder.getRoot() + "/none.php", "", folder.getRoot().getPath() }) {
			try {
				FileAccess.getFileContent(unreadable);
				fail(unreadable);
			} catch (FileNotFoundException e) {
			}
		}
	}

	@Test
	public void relativePathsResolveAgainstTheFilesFolder() {
		assertEquals("/site/a/d.js", UrlHelper.getFileAbsolutePath("/site/a/b/c.html", "../d.js"));
		assertEquals("/site/a/b/e/f.php", UrlHelper.getFileAbsolutePath("/site/a/b/c.html", "e/f.php"));
		// From "a/c.html", the second ".." climbs above the path's first folder, and the expected
		// result is the root-based "/x.php".
		assertEquals("/x.php", UrlHelper.getFileAbsolutePath("a/c.html", "../../x.php"));
		assertEquals("c.html", UrlHelper.getFileName("a/b/c.html"));
		assertEquals("c.html", UrlHelper.getFileName("c.html"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void listsAreBuiltFromItemsOrLists() {
		assertTrue(ValueTypeHelper.createList(String.class).isEmpty());
		assertEquals("[a, b, a]", ValueTypeHelper.createList(String.class, "a", "b", "a").toString());
		assertEquals("[a, b, c]", ValueTypeHelper.createList(String.class, Arrays.asList("a", "b"), Arrays.asList("c")).toString());
		assertTrue(ValueTypeHelper.isSubstringOf("abc", "bc"));
		assertFalse(ValueTypeHelper.isSubstringOf("abc", "cb"));
		assertTrue(ValueTypeHelper.matches("a.c", "a.c", false));
		// With the flag true, newlines and tabs are ignored but a space is not, as the next line
		// shows.
		assertTrue(ValueTypeHelper.matches("a\n\tb", "ab", true));
		assertFalse(ValueTypeHelper.matches("a b", "ab", true));
	}
}
