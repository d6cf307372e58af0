package kamis.dataAccess;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNFileRevision;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

public class SvnAccess {

	 static {
		 // http(s)://, svn:// and file:// repositories
		 DAVRepositoryFactory.setup();
		 SVNRepositoryFactoryImpl.setup();
		 FSRepositoryFactory.setup();
	 }

	 /**
	  * Returns the content of the file at fileRepoPath in the repository at subversionPath, one
	  * entry for each revision that changed it, oldest first. On a Subversion error the contents
	  * gathered so far are returned.
	  */
	 public static List<String> getFromSubversion(String subversionPath, String userName, String password, String fileRepoPath) {
		 List<String> versionContentCollection = new ArrayList<String>();
		 try {
			 SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(subversionPath));
			 repository.setAuthenticationManager(BasicAuthenticationManager.newInstance(userName, password.toCharArray()));
			 for (Object revision : repository.getFileRevisions(fileRepoPath, null, 0, repository.getLatestRevision())) {
				 SVNFileRevision fileRevision = (SVNFileRevision) revision;
				 ByteArrayOutputStream content = new ByteArrayOutputStream();
				 repository.getFile(fileRevision.getPath(), fileRevision.getRevision(), null, content);
				 versionContentCollection.add(content.toString());
			 }
		 } catch (SVNException e) {
			 // not reachable, not found or refused: keep what was read
		 }
		 return versionContentCollection;
	 }
}
