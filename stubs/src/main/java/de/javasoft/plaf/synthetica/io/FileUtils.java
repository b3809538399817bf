// Stand-in for Synthetica's de.javasoft.plaf.synthetica.io.FileUtils (file helpers).
package de.javasoft.plaf.synthetica.io;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;

public class FileUtils {
	/**
	 * Deletes the file; with recursive, a directory's content first (links are not followed). The
	 * listener is asked before each delete. True when every file was deleted; false for no file.
	 */
	public static boolean delete(File file, boolean recursive, FileOperationListener listener) {
		if (!Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS))
			return false;
		boolean ok = true;
		File[] children = recursive && !Files.isSymbolicLink(file.toPath()) ? file.listFiles() : null;
		if (children != null)
			for (File child : children)
				ok &= delete(child, true, listener);
		if (listener != null && !listener.processFileOperationEvent(new FileOperationEvent(file, FileOperationEvent.Operation.DELETE)))
			return false;
		return file.delete() && ok;
	}
}
