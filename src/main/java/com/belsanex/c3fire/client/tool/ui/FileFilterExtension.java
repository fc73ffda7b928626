package com.belsanex.c3fire.client.tool.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files whose extension
 * (the text after the last '.') is one of the given extensions. The extensions
 * are compared as they are given, so callers list the letter cases they accept
 * (e.g. "seq", "Seq", "SEQ").
 */
public class FileFilterExtension extends FileFilter {

	private String[] extensions = new String[0];
	private String description = "";

	public void setExtensions(String[] extensions) {
		// The array is stored as passed, not copied, so later edits by the caller change what is
		// accepted. It must not be null once a file name containing a dot is checked.
		this.extensions = extensions;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Only the text after the last dot is compared, so "map.tar.gz" is tested as "gz".
	 */
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		int dotPos = name.lastIndexOf('.');
		if (dotPos < 0) {
			return false;
		}
		String extension = name.substring(dotPos + 1);
		for (int i = 0; i < extensions.length; i++) {
			if (extension.equals(extensions[i])) {
				return true;
			}
		}
		return false;
	}
}
