/*
 * Accepts file names that end in a dot plus the given extension, ignoring letter case on both
 * sides.
 */
package com.belsanex.c3tool.tools;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilterSuffix implements FilenameFilter
{
	String suffix;

	public FileFilterSuffix(String extension)
	{
		suffix = "." + extension;
	}

	public boolean accept(File dir, String name)
	{
		name = name.toLowerCase();

		return name.endsWith(suffix.toLowerCase());
	}
}
