/*
 * Builds a throwaway file-based Subversion repository with SVNKit and makes three commits through
 * a helper. It then checks that SvnAccess.getFromSubversion returns each stored version of one
 * file, oldest first, and an empty list for a missing file or a bad repository path.
 */
package kamis.dataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

public class SvnAccessTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call makes one revision, with the editor calls nested root, file, delta, then closed in
	 * reverse.
	 */
	private static void commit(SVNRepository repository, String file, String content, boolean add) throws Exception {
		ISVNEditor editor = repository.getCommitEditor("change " + file, null);
		editor.openRoot(-1);
		if (add) {
			editor.addFile(file, null, -1);
		} else {
			editor.openFile(file, -1);
		}
		editor.applyTextDelta(file, null);
		// sendDelta sends the whole content as a delta against no base and returns its checksum,
		// which closeFile passes on.
		String checksum = new SVNDeltaGenerator().sendDelta(file, new ByteArrayInputStream(content.getBytes()), editor, true);
		editor.closeFile(file, checksum);
		editor.closeDir();
		editor.closeEdit();
	}

	@Test
	public void everyVersionOfTheFileComesBackOldestFirst() throws Exception {
		FSRepositoryFactory.setup();
		SVNURL url = SVNRepositoryFactory.createLocalRepository(folder.newFolder("repo"), true, false);
		SVNRepository repository = SVNRepositoryFactory.create(url);
		commit(repository, "index.php", "<?php echo 1; ?>", true);
		commit(repository, "other.php", "<?php ?>", true);
		commit(repository, "index.php", "<?php echo 2; ?>", false);

		// Revision 2 changes only other.php, so index.php has two versions, from revisions 1 and
		// 3.
		assertEquals("[<?php echo 1; ?>, <?php echo 2; ?>]",
				SvnAccess.getFromSubversion(url.toString(), "user", "secret", "index.php").toString());
		assertTrue(SvnAccess.getFromSubversion(url.toString(), "user", "secret", "missing.php").isEmpty());
		assertTrue(SvnAccess.getFromSubversion(url + "/none", "user", "secret", "index.php").isEmpty());
	}
}
