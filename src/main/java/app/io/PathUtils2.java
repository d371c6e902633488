/*
 * Holds static helpers for building relative paths and for a file-tree walk that reports failures
 * without declared checked exceptions.
 */
package app.io;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class PathUtils2 {

	/**
	 * Prefixes the given segments with "..". For example, {"a", "b"} gives ../a/b.
	 */
	public static Path joinParentPath(String[] path) {
		return Paths.get("..", path);
	}

	/**
	 * Paths.get ignores empty strings, so {"a", "b"} gives the relative path a/b.
	 */
	public static Path joinPath(String[] subPath) {
		return Paths.get("", subPath);
	}

	public static void noOp() {
	}

	public static FileSystemException newFileSystemException(String msg) {
		return new FileSystemException(msg);
	}

	public static void walkTree(Path path, Set<FileVisitOption> options, FileVisitor<Path> visitor) {
		try {
			// Depth 1 visits the start path and its direct entries only, not deeper levels.
			Files.walkFileTree(path, options, 1, visitor);
		} catch (Throwable e) {
			throw PathUtils2.<RuntimeException>rethrowUnchecked(e);
		}
	}

	// Throws any Throwable without it having to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original exception object is thrown unchanged. T
		// only satisfies the checked-exception rule.
		throw (T) thrown;
	}

}
