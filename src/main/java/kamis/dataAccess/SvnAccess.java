package kamis.dataAccess;

import java.util.ArrayList;
import java.util.List;

public class SvnAccess {

	 /**
	  * Always returns a new empty list; the arguments are not read.
	  */
	 public static List<String> getFromSubversion(String subversionPath, String userName, String password, String fileRepoPath) {
		 List<String> versionContentCollection = new ArrayList<String>();
		 return versionContentCollection;
	 }
}
