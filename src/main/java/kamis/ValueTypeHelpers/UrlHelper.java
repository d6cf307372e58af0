/*
 * Resolves a path written relative to a file against that file's path, and takes the last segment
 * of a path, using only string operations on forward slashes.
 */
package kamis.ValueTypeHelpers;

public class UrlHelper {

    /**
     * Each leading "../" drops one folder level. For example, "a/b/c.php" with "../d.php" starts
     * from "a/b", drops to "a", and returns "a/d.php". Only leading "../" segments are resolved,
     * so a "./" stays in the result. A file path with no slash gives an empty folder, so "c.php"
     * with "d.php" returns "/d.php".
     */
    public static String getFileAbsolutePath(String absoluteFilePath, String relativeToFilePath) {
        String folderAbsolutePath = _getFolderAbsolutePath(absoluteFilePath);
        while (relativeToFilePath.startsWith("../")) {
            relativeToFilePath = relativeToFilePath.substring("../".length(), relativeToFilePath.length());
            folderAbsolutePath = _removeFolderPathLevel(folderAbsolutePath);
        }

        return folderAbsolutePath + "/" + relativeToFilePath;
    }

    public static String getFileName(String filePath) {
        int index = filePath.lastIndexOf("/");
        if (index == -1) {
            return filePath;
        }
        return filePath.substring(index + 1, filePath.length());
    }

    private static String _getFolderAbsolutePath(String absoluteFilePath) {
        int index = absoluteFilePath.lastIndexOf('/');
        if (index == -1) {
            return "";
        }
        return absoluteFilePath.substring(0, index);
    }

    private static String _removeFolderPathLevel(String folderAbsolutePath) {
        int index = folderAbsolutePath.lastIndexOf('/');
        if (index == -1) {
            return "";
        }
        return folderAbsolutePath.substring(0, index);
    }

}
