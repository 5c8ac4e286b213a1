/*
 * Thin wrappers over java.io.File for paths read from the media store. Only isFile checks for a
 * null path, so getFileSize and getFolder expect a non-null path.
 */
package com.go.gau.smartscreen.theme.musicplay;

import java.io.File;

/**
 * File checks for paths read from the media store.
 */
public class FileUtil {

	/**
	 * The MIME type that MusicScanner's type-5 selection matches: MP3 files.
	 */
	public static String MIME_TYPE = "audio/mpeg";

	/**
	 * False for a null path, a directory or a missing file.
	 */
	public static boolean isFile(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * 0 for a missing file.
	 */
	public static long getFileSize(String path) {
		return new File(path).length();
	}

	/**
	 * The path of the folder holding the file.
	 */
	public static String getFolder(String path) {
		// Null when the path has no parent part, such as a bare file name.
		return new File(path).getParent();
	}
}
