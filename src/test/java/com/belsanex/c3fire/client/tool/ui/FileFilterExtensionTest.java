package com.belsanex.c3fire.client.tool.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file chooser for a session sequence configuration shows folders and the files
 * with one of the listed extensions, compared as listed (the sequence manager lists seq, Seq
 * and SEQ).
 */
class FileFilterExtensionTest {

	@TempDir
	File dir;

	@Test
	void foldersAndListedExtensionsAreShown() {
		FileFilterExtension fileFilter = new FileFilterExtension();
		fileFilter.setExtensions(new String[] { "seq", "Seq", "SEQ" });
		fileFilter.setDescription("Only Session Sequence Configuration files");

		// A folder is accepted whatever its name.
		assertTrue(fileFilter.accept(dir));
		assertTrue(fileFilter.accept(new File(dir, "training.seq")));
		assertTrue(fileFilter.accept(new File(dir, "TRAINING.SEQ")));
		// Extensions are compared as listed, so a case mix that is not in the list is refused.
		assertFalse(fileFilter.accept(new File(dir, "training.sEq")));
		assertFalse(fileFilter.accept(new File(dir, "training.seq.txt")));
		// A name that only equals an extension, with no dot, is refused.
		assertFalse(fileFilter.accept(new File(dir, "seq")));
	}
}
