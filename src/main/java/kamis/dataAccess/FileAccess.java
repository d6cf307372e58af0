/*
 * Reads, writes, names and locates files on the local file system. Reading reports a missing,
 * unopenable or unreadable file as the project's own FileNotFoundException rather than the java.io
 * exceptions, while writing lets IOException pass through to the caller.
 */
package kamis.dataAccess;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import kamis.exceptions.FileNotFoundException;

public final class FileAccess {

    public static String getFileContent(String filePath) throws FileNotFoundException {
        // A null path is rejected before a File is built, since the File constructor throws
        // NullPointerException on null.
        if (filePath == null || filePath == "" ) { throw new FileNotFoundException(String.format("File not found: %s ",
                        filePath)); }

        File file = new File(filePath);

        if (!file.exists()) { throw new FileNotFoundException(String.format("File not found: %s ",
                        filePath)); }

        try {
            FileReader fileReader = new FileReader(file);
            // The buffer is sized from the file length in bytes, which no count of characters
            // exceeds. Reads go on until the file ends, and only the characters read are kept.
            char[] buffer = new char[ (int) file.length()];
            int length = 0;
            int read;

            try {
                // read returns -1 at end of file, which ends the loop. When the buffer is full the
                // requested length is zero, read returns 0 and the loop also stops, so content
                // beyond the length measured earlier is not read.
                while ((read = fileReader.read(buffer, length, buffer.length - length)) > 0) {
                    length += read;
                }
                fileReader.close();
            } catch (IOException e) {
                // if read fails, close file as well, and report the file as unreadable
                try {
                    fileReader.close();
                }
                catch (IOException ex) {}
                throw new FileNotFoundException(String.format("File not readable: %s ", filePath));
            }

            return new String(buffer, 0, length);
        } catch (java.io.FileNotFoundException e) {
            // FileReader throws java.io.FileNotFoundException when the path exists but cannot be
            // opened, for example a directory, and that is mapped to the project's exception type.
            throw new FileNotFoundException(String.format("File not found: %s ", filePath));
        }
    }

    /**
     * Returns the last name segment without its final extension, so "/x/report.tar.gz" gives
     * "report.tar". Any exception, such as one from a null path, yields "".
     */
    public static String getFileName(String filePath) {
        try {
            File file = new File(filePath);
            String fileNameWithExtension = file.getName();
            return _removeExtension(fileNameWithExtension);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first child whose absolute path contains the given text anywhere, including in
     * folder names, and ends with the extension. The order follows listFiles, which is
     * unspecified. Returns "" when nothing matches.
     */
    public static String getFilePath(String folderPath, String beginningOfFileName,
                    String fileExtension) {
        File file = new File(folderPath);
        for (File childFile : file.listFiles()) {
            String path = childFile.getAbsolutePath();
            if (path.contains(beginningOfFileName) && path.endsWith(fileExtension)) {
                return childFile.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * Creates the file or overwrites it with the content, written in the default character
     * encoding.
     */
    public static void saveToFile(String content, String filePath) throws IOException {
        File file = new File(filePath);
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.print(content);
        out.close();
    }

    /**
     * Cuts at the last dot, so "a.b.c" gives "a.b", and a name that starts with its only dot, like
     * ".hidden", gives "".
     */
    private static String _removeExtension(String fileNameWithExtension) {
        int dotIndex = fileNameWithExtension.lastIndexOf(".");
        if (dotIndex >= 0) {
            return fileNameWithExtension.substring(0, dotIndex);
        }
        return fileNameWithExtension;
    }
}
