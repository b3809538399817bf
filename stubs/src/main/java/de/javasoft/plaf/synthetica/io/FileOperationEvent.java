// Stand-in for Synthetica's de.javasoft.plaf.synthetica.io.FileOperationEvent (one file of a file operation).
package de.javasoft.plaf.synthetica.io;

import java.io.File;

public class FileOperationEvent {
	public enum Operation {
		DELETE
	}

	private final File file;
	private final Operation operation;

	public FileOperationEvent(File file, Operation operation) {
		this.file = file;
		this.operation = operation;
	}

	public File getFile() {
		return file;
	}

	public Operation getOperation() {
		return operation;
	}
}
