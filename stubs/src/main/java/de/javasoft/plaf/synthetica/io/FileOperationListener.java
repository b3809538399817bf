// Stand-in for Synthetica's de.javasoft.plaf.synthetica.io.FileOperationListener: told of each file
// before the operation; false keeps that file.
package de.javasoft.plaf.synthetica.io;

public interface FileOperationListener {
	boolean processFileOperationEvent(FileOperationEvent e);
}
