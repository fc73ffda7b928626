package com.belsanex.c3tool.tools;

import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Collection of file utilities.
 */

public class FileTools
{
	// *********************
	// * Fields
	// *********************
	public char fileSeparator = '/';
	public char pathSeparator = ':';
	public char lineSeparator = '\n';

	/**
	 * loads a byte file.
	 * 
	 * @param filePathAndName
	 *            Full path and name to the file to be loaded.
	 * @return The bytes of the file.
	 * @throws IOException
	 *             If file can't be found or read.
	 */
	public byte[] loadByteFile(String filePathAndName) throws IOException
	{
		int l;
		int x;
		FileInputStream fileInputStream = null;
		byte[] readBuffer = new byte[10000];
		int i = 0;
		byte[] b = new byte[0];
		byte[] bnew = new byte[1];

		try
		{
			fileInputStream = new FileInputStream(filePathAndName);

			// Reads in chunks of at most 10000 bytes. Each chunk reallocates the buffer to i + l
			// and copies the earlier bytes, so total copying grows with the square of the file
			// size. For example, a 25000-byte file gives arrays of 10000, 20000 and 25000 bytes.
			while ((l = fileInputStream.read(readBuffer, 0, 10000)) != -1)
			{
				bnew = new byte[i + l];
				for (x = 0; x < i; x++)
				{
					bnew[x] = b[x];
				}
				for (x = 0; x < l; x++)
				{
					bnew[i + x] = readBuffer[x];
				}
				i = i + l;
				b = bnew;
			}
			fileInputStream.close();
			// An empty file never enters the loop, so this returns the initial empty array. A read
			// error skips the close, and the stream is left open.
			return b;
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
	}

	/**
	 * Gets a string from a bytearrayinputstream.
	 * 
	 * @param byteArrayInputStream
	 *            ByteArrayInputStream to be read.
	 * @return The ByteArrayInputStream as a String.
	 */
	public String getStringFromByteArrayInputStream(ByteArrayInputStream byteArrayInputStream)
	{
		// A ByteArrayInputStream knows its remaining length exactly, so a single read drains it.
		// Only the bytes not yet read are converted, and the stream is left at its end afterwards.
		byte[] byteArray = new byte[byteArrayInputStream.available()];

		byteArrayInputStream.read(byteArray, 0, byteArrayInputStream.available());
		// Decodes with the platform default charset, so the same bytes can give different text on
		// different machines.
		return new String(byteArray);
	}

	/**
	 * Loads a text file.
	 * 
	 * @param filePathAndName
	 *            Full path and name to the file to be loaded.
	 * @param printStream
	 *            Not used.
	 * @return The text in a String.
	 * @throws FileNotFoundException
	 *             If file can't be found.
	 */
	public String loadTextFile(String filePathAndName, PrintStream printStream) throws FileNotFoundException, IOException
	{
		// Decodes the bytes with the platform default charset. The printStream parameter is
		// ignored, and an empty file becomes an empty string.
		return new String(loadByteFile(filePathAndName));
	}

	/**
	 * Saves a byte file.
	 * 
	 * @param filePathAndName
	 *            Full path and name to the file to be saved
	 * @param byteArray
	 *            Byte array to be saved
	 * @param printStream
	 *            PrintStream to send error messages, or null.
	 * @throws IOException
	 *             If the file can't be written.
	 */
	public void saveByteFile(String filePathAndName, byte[] byteArray, PrintStream printStream) throws IOException
	{
		FileOutputStream fileOutputStream = null;
		try
		{
			// Any existing file is truncated. Errors are reported when there is a printStream and
			// rethrown, so callers know that the save failed.
			fileOutputStream = new FileOutputStream(filePathAndName);

			fileOutputStream.write(byteArray);
			fileOutputStream.flush();
			fileOutputStream.close();
		}
		catch (Exception e)
		{
			// Locks the stream so the heading and the stack trace are not interleaved with output
			// from other threads that lock the same stream.
			if (printStream != null)
			{
				synchronized (printStream)
				{
					printStream.println(this.getClass().getName() + ".saveByteFile: Error:\n");
					e.printStackTrace(printStream);
				}
			}
			throw e;
		}
		finally
		{
			// Closes the stream also when write fails; a second close does nothing.
			if (fileOutputStream != null) { fileOutputStream.close(); }
		}
	}

	/**
	 * Saves a text file.
	 * 
	 * @param text
	 *            The string to be saved as a file.
	 * @param filePathAndName
	 *            Full path and name to the file to be saved.
	 * @param printStream
	 *            Printstream to write error message too.
	 * @throws IOException
	 *             If file or path can't be found.
	 * @throws SecurityException
	 *             If security manager prohibits saving.
	 */
	public void saveTextFile(String text, String filePathAndName, PrintStream printStream) throws IOException, SecurityException
	{
		FileWriter fileWriter = null;
		try
		{
			// The false argument overwrites rather than appends. The text is written in the
			// platform default charset. If write fails, the finally below still closes the writer
			// after the exception is reported; a second close does nothing.
			fileWriter = new FileWriter(filePathAndName, false);

			fileWriter.write(text);
			fileWriter.close();
			return;
		}
		catch (SecurityException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.saveTextFile: SecurityException, unable to write to file: '" + filePathAndName + "'" + e);
			}
			throw e;
		}
		catch (IOException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.saveTextFile: unable to write to file: '" + filePathAndName + "'" + e);
			}
			throw e;
		}
		finally
		{
			if (fileWriter != null) { fileWriter.close(); }
		}
	}

    /**
     * Copies a file, creating the directory of the output file if needed.
     * 
     * @param inFilePathAndName
     * @param outFilePathAndName
     * @throws IOException
     */
    public void copyFile(String inFilePathAndName, String outFilePathAndName) throws IOException
    {
		FileInputStream inFile = null;
		FileOutputStream outFile = null;
		FileChannel fin = null;
		FileChannel fout = null;
		try
		{
			// The parent directory is created first, because a FileOutputStream cannot create
			// missing directories. A name with no separator, or one whose only separator is at
			// position 0, yields the whole string, so a directory with the file's own name would
			// be created.
			String outFilePath = removeFilefromPathString(outFilePathAndName);
			createDir(outFilePath, System.out);
			inFile = new FileInputStream(inFilePathAndName);
			outFile = new FileOutputStream(outFilePathAndName);
			
			fin = inFile.getChannel();
		    fout = outFile.getChannel();

		    ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
		    // Keeps looping after end of input while bytes remain in the buffer, because a single
		    // write may drain the buffer only partly.
		    while (fin.read(buffer) != -1 || buffer.position() > 0) {
		      // flip switches the buffer from filling to draining. compact then moves any
		      // unwritten bytes to the front, so none are lost between reads.
		      buffer.flip();
		      fout.write(buffer);
		      buffer.compact();
		    }
		}
		catch (FileNotFoundException fnfe)
		{
		  // A missing input file is printed and rethrown, so the caller sees the failure. In that
		  // case the output file is never created either, because the input stream is opened
		  // before it.
		  System.err.println("File "+inFilePathAndName+" not found.");
		  throw fnfe;
		}
		finally
		{
			// Closes channels before streams. A close that throws here skips the closes that
			// follow it.
			if (fin != null) { fin.close(); }
			if (fout != null) { fout.close(); }
			if (inFile != null) { inFile.close(); }
			if (outFile != null) { outFile.close(); }
		}
		return;	
    }
    
    /**
     * Copies until read returns a negative value. Neither stream is closed or flushed here; that
     * is left to the caller.
     */
    public static void copyStream (InputStream in, OutputStream out)
    	    throws IOException
    	{
    	    byte[ ] buffer = new byte[1024];
    	    int numberRead;
    	    while ((numberRead = in.read (buffer)) >= 0)
    	        out.write (buffer, 0, numberRead);
    	}
    
    /**
     * Copies a directory with all its files and subdirectories.
     * 
     * @param inDir
     * @param outDir
     * @throws IOException
     */
    public void copyDir(String inDir, String outDir) throws IOException
    {
    	try
    	{
    		// A failure to create the target directory is swallowed. The first copyFile call then
    		// creates the directory anyway, through createDir.
    		createDir(outDir,null);
    	}
    	catch(Exception e)
    	{
    	}
    	// Files are copied first and subdirectories second, recursing depth first. Both listings
    	// throw IOException if inDir cannot be listed.
    	String[] files = getFilesWithPathInDir(inDir,null);
    	for(int i = 0; i < files.length; i++)
    	{
    		// The target name comes from getFilefromPathString. That returns "" when the only
    		// separator sits at index 0, for example a file directly under "/".
    		copyFile(files[i],appendPathAndName(outDir,getFilefromPathString(files[i]),File.separatorChar));
    	}
    	String[] dirs = getDirsInDir(inDir,null);
    	for(int i = 0; i < dirs.length; i++)
    	{
    		copyDir(appendPathAndName(inDir,dirs[i],File.separatorChar),appendPathAndName(outDir,dirs[i],File.separatorChar));
    	}
    	return;
    }
    
    /**
	 * Creates a path, all directories in the path are created.
	 * 
	 * @param path
	 *            The path to be created.
	 * @param printStream
	 *            PrintStream to write error message too.
	 * @throws IOException
	 *             If path can't be found.
	 */
	public void createDir(String path, PrintStream printStream) throws IOException
	{
		// A null path makes the File constructor throw NullPointerException. The exception is
		// reported and rethrown unchanged, not wrapped as an IOException.
		File file = null;
		try
		{
			file = new File(path);
		}
		catch (NullPointerException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.createDir: unable to read path: '" + path + "'" + e);
			}
			throw e;
		}
		// An existing path returns quietly even if it is a regular file rather than a directory.
		if (!file.exists())
		{
			// mkdirs creates every missing parent directory. It returns false on failure, which is
			// turned into an IOException here.
			if (!file.mkdirs())
			{
				if (printStream != null)
				{
					printStream.println("FileTools.createDir: unable to make dirs: path='" + path + "'");
				}
				throw new IOException("FileTools.createDir: unable to make dirs: path='" + path + "'");
			}
		}
	}

	/**
	 * Retrieves a String array in which the elements are the names of the dirs
	 * found in the current dir.
	 * 
	 * @param path
	 *            The path the file.
	 * @param printStream
	 *            PrintStream to write error message too.
	 * @return The String array.
	 * @thows SecurityExecption if access dant be gotten to the file.
	 * @thows IOException if path dont exist.
	 */
	public String[] getDirsInDir(String path, PrintStream printStream) throws SecurityException, IOException
	{
		File file;
		String[] files;
		String[] st;
		try
		{
			file = null;
			file = new File(path);
			// list() returns null when the path is not a readable directory. The length access
			// below then throws NullPointerException, which the catch below converts into an
			// IOException.
			files = file.list();
			int nrOfFiles = 0;
			// Makes two passes over the same listing, the first to size the array exactly and the
			// second to fill it. Both passes must apply the same isDirectory test, or the array is
			// over- or under-filled.
			for (int i = 0; i < files.length; i++)
			{
				File f2 = new File(appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator));
				if (f2.isDirectory())
				{
					nrOfFiles++;
				}
			}
			st = new String[nrOfFiles];
			nrOfFiles = 0;
			for (int i = 0; i < files.length; i++)
			{
				File f2 = new File(appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator));
				if (f2.isDirectory())
				{
					// Stores the bare directory name without its path, unlike
					// getFilesWithPathInDir, which stores full paths. The result is in listing
					// order, not sorted.
					st[nrOfFiles] = files[i];
					nrOfFiles++;
				}
			}
			return st;
		}
		catch (SecurityException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.getDirsWithPathInDir: SecurityException, unable to read dir: '" + path + "'" + e);
			}
			throw e;
		}
		catch (NullPointerException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.getDirsWithPathInDir: unable to read path: '" + path + "'" + e);
			}
			throw new IOException("FileTools.getDirsWithPathInDir: unable to read path: '" + path + "'");
		}
	}

	/**
	 * Retrieves a vector in which the elements are the names of the dirs found
	 * in the current dir.
	 * 
	 * @param path
	 *            The path the file.
	 * @param printStream
	 *            PrintStream to write error message too.
	 * @return The vector.
	 * @thows SecurityExecption if access dant be gotten to the file.
	 * @thows IOException if path dont exist.
	 */
	public Vector getDirsInDirInVector(String path, PrintStream printStream) throws SecurityException, IOException
	{
		String[] dirs = getDirsInDir(path, printStream);

		Vector dirsVector = new Vector();
		for (int i = 0; i < dirs.length; i++)
		{
			dirsVector.add(dirs[i]);
		}
		return dirsVector;
	}

	/**
	 * Checks for the newest file in the path directory and returns the date of
	 * that files last modified.
	 * 
	 * @param path
	 *            the directory path where modified dates should be searched for
	 * @return Long with the newest date found among the directory itself and
	 *         the entries in it.
	 */
	public long lastModified(String path) throws SecurityException, IOException
	{
		String[] files;
		long dateNewest = 0;
		File file;
		file = null;
		file = new File(path);
		// No null check here, so a path that is not a listable directory throws
		// NullPointerException rather than the declared IOException.
		files = file.list();
		// Starts from the directory's own time, so an empty directory returns that time.
		// Subdirectories count only by their own timestamps and are not searched recursively.
		dateNewest = file.lastModified();
		for (int i = 0; i < files.length; i++)
		{
			File file2 = new File(appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator));
			if (file2.lastModified() > dateNewest)
			{
				dateNewest = file2.lastModified();
			}
		}
		return dateNewest;
	}

	/**
	 * Deletes a folder and all its subfolder/subfiles.
	 * 
	 * @param deleteFolderPathAndName
	 *            The path to the folder to be deleted.
	 * @throws IOException
	 *             If the folder can't be deleted.
	 */
	public void deleteFolder(String deleteFolderPathAndName) throws SecurityException, IOException
	{
		String testFileSt;
		File testFile;
		File deleteFolderFile = new File(deleteFolderPathAndName);
		// A path that is not a directory gives a null listing, and the loop then throws
		// NullPointerException.
		String[] files = deleteFolderFile.list();

		for (int i = 0; i < files.length; i++)
		{
			testFileSt = appendPathAndName(setJavaFileSeparators(deleteFolderPathAndName), files[i], javaFileSeparator);
			testFile = new File(testFileSt);
			if (testFile.isFile())
			{
				// A failed file delete is ignored here. It shows up only when the parent folder
				// cannot be deleted and the IOException below is thrown.
				testFile.delete();
			}
			else if (testFile.isDirectory())
			{
				deleteFolder(testFileSt);
			}
		}
		// Children must be removed first, because only an empty directory can be deleted.
		if (!deleteFolderFile.delete())
		{
			throw new IOException();
		}
	}

	/**
	 * Returns the absolute path gained from the root path and a relative part
	 * of the path. Example: rootPath = /rootPath/ and relativeStPathAndName to
	 * /rootPath/file.txt can be found at ./file.txt or in
	 * /relative/file2.txt it can be found at ../relative/file2.txt.
	 * 
	 * @param rootDir
	 *            The rootDir of path to the relative file and its root.
	 * @param relativePath
	 *            The relative path linking to the file from the rootPath
	 *            directory can be... Example: rootPath = /rootPath/ and
	 *            relativeStPathAndName = ./file.txt/ or any of the previous
	 *            mentioned.
	 * @param printStream
	 *            PrintStream to write error message too.
	 * @return The absolute path string.
	 */
	public String createAbsolutePath(String rootDir, String relativePath, PrintStream printStream) throws Exception
	{
		// With a null rootDir, relativePath is returned as it is on both branches, null included.
		if (rootDir == null)
		{
			if (isAbsolutePath(relativePath))
			{
				return relativePath;
			}
			else
			{
				return relativePath;
			}
		}
		if (relativePath == null)
		{
			return rootDir;
		}
		// Only a single leading "./" is stripped. "./" is not removed anywhere else in the path.
		if (relativePath.startsWith("./"))
		{
			relativePath = relativePath.substring(2, relativePath.length());
		}
		if (isAbsolutePath(relativePath))
		{
			return relativePath;
		}
		// Both paths are normalized to the instance fileSeparator, so the trailing-separator trim
		// and the ".." search below match only that character.
		if (fileSeparator == '/')
		{
			rootDir = rootDir.replace('\\', fileSeparator);
			relativePath = relativePath.replace('\\', fileSeparator);
		}
		else
		{
			rootDir = rootDir.replace('/', fileSeparator);
			relativePath = relativePath.replace('/', fileSeparator);
		}
		// An empty rootDir throws StringIndexOutOfBoundsException here.
		if (rootDir.charAt(rootDir.length() - 1) == fileSeparator)
		{
			rootDir = rootDir.substring(0, rootDir.length() - 1);
		}
		// Each leading "..", together with the separator after it, drops one directory from
		// rootDir. For example, "/a/b" with "../../c" becomes "/c"? No: it stops when only "/a" is
		// left, because the lastIndexOf test needs a separator past index 0. So "/a/b" with "../c"
		// gives "/a/c", while "/a" with "../c" throws. A trailing ".." with no separator after it
		// is cut past the end and throws StringIndexOutOfBoundsException.
		while (relativePath.length() > 1 && relativePath.charAt(0) == '.' && relativePath.charAt(1) == '.')
		{
			if (rootDir.lastIndexOf(fileSeparator) > 0)
			{
				rootDir = rootDir.substring(0, rootDir.lastIndexOf(fileSeparator));
				relativePath = relativePath.substring(3, relativePath.length());
			}
			else
			{
				if (printStream != null)
				{
					printStream.println("FileTools.createAbsolutePath: Error to many '..' in relative path : rootDir ='" + rootDir
							+ "' relativePath = '" + relativePath + "'");
				}
				throw new Exception();
			}
		}

		// Because the trailing separator was trimmed above, the join inserts exactly one
		// separator. A relativePath that is empty after stripping leaves a trailing separator.
		return rootDir + fileSeparator + relativePath;
	}

	/**
	 * Returns the absolute path of the current directory, the directory the
	 * program was started from.
	 * 
	 * @return The absolute path string.
	 */
	public String getCurrentAbsolutePath()
	{
		return new File("").getAbsolutePath();
	}

	/**
	 * Retrieves a String array in which the elements are the names of the files
	 * found in the current dir.
	 * 
	 * @param path
	 *            The path to the file.
	 * @param printStream
	 *            PrintStream to write error message too.
	 * @return The String array.
	 * @thows SecurityExecption if access dant be gotten to the file.
	 * @thows IOException if path dont exist.
	 */
	public String[] getFilesWithPathInDir(String path, PrintStream printStream) throws SecurityException, IOException
	{
		File file;
		String[] files;
		String[] st;
		try
		{
			file = null;
			file = new File(path);
			// A null listing is mapped to IOException by the NullPointerException catch below.
			files = file.list();

			int nrOfFiles = 0;
			// Two passes with the same isFile test, so the array is sized exactly. Entries are
			// full paths with forward slashes.
			for (int i = 0; i < files.length; i++)
			{
				File f2 = new File(appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator));
				if (f2.isFile())
				{
					nrOfFiles++;
				}
			}
			st = new String[nrOfFiles];
			nrOfFiles = 0;
			for (int i = 0; i < files.length; i++)
			{
				File f2 = new File(appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator));
				if (f2.isFile())
				{
					st[nrOfFiles] = appendPathAndName(setJavaFileSeparators(path), files[i], javaFileSeparator);
					nrOfFiles++;
				}
			}

			// sort array
			return SortFastBubble(st);

		}
		catch (SecurityException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.getFilesWithPathInDir: SecurityException, unable to read dir: '" + path + "'" + e);
			}
			throw e;
		}
		catch (NullPointerException e)
		{
			if (printStream != null)
			{
				printStream.println("FileTools.getFilesWithPathInDir: unable to read path: '" + path + "'" + e);
			}
			throw new IOException("FileTools.getFilessWithPathInDir: unable to read path: '" + path + "'");
		}
	}

	/**
	 * Checks if the path is an absoult path.
	 * 
	 * @param path
	 *            The path to be checked.
	 * @return True if it is an absoult path.
	 */
	public boolean isAbsolutePath(String path)
	{
		// Three or more characters are needed to recognize a drive form such as "C:\" or "C:/". A
		// bare "C:" counts as relative, and the empty string is relative too. A null path throws
		// NullPointerException.
		if (path.length() > 2)
		{
			return ((path.charAt(0) == '/') || (path.charAt(0) == '\\') || (path.charAt(1) == ':' && path.charAt(2) == '\\') || (path.charAt(1) == ':' && path
					.charAt(2) == '/'));
		}
		else if (path.length() > 0)
		{
			return ((path.charAt(0) == '/') || (path.charAt(0) == '\\'));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Add a path and a name together to a complete path and name using the
	 * provided filesSeperator.
	 * 
	 * @param path
	 *            Path to be used.
	 * @param name
	 *            Name of the ending last like a file or dir.
	 * @param fileSeparator
	 *            The filesSeparator to be used in between the path and the name
	 *            of the ending, if the path already ends with it, it is not
	 *            inserted.
	 * @return The path and the name.
	 */
	public String appendPathAndName(String path, String name, char fileSeparator)
	{
		// Every slash and backslash in path is converted to the given separator, but name is
		// appended unchanged. With an empty path, the result starts with the separator.
		path = setFileSeparators(path, fileSeparator);
		if (path.endsWith(String.valueOf(fileSeparator)))
		{
			return path + name;
		}
		else
		{
			return path + fileSeparator + name;
		}
	}

	/**
	 * Add a path and a name together to a complete path and name using the
	 * provided filesSeperator. The filesSeparator is retrieved from the filed
	 * variable.
	 * 
	 * @param path
	 *            Path to be used.
	 * @param name
	 *            Name of the ending last like a file or dir.
	 * @return The path and the name.
	 */
	public String appendPathAndName(String path, String name)
	{
		return this.appendPathAndName(path, name, fileSeparator);
	}

	/**
	 * Inserts a string in to the filePathAndName before the fileExtensions of
	 * the file. Example of this: inputFilePathAndName +
	 * "AverageExpressionMatrix.txt" and stInsert + "_test", the result would
	 * be: inputFilePathAndNam + "_test.txt". If no suffix exist in the name
	 * just add the st to the end of the path and name. The suffix is defined to
	 * a ".".
	 * 
	 * @param filePathAndName
	 *            The path and the name to be changed.
	 * @param st
	 *            The string to be added.
	 * @return The defined above.
	 */
	public String insertStringBeforSuffix(String filePathAndName, String st)
	{
		// The suffix is defined to a ".".
		int suffixPos = filePathAndName.lastIndexOf(46);

		// Uses the last dot anywhere in the string, including one in a directory name. For
		// example, "dir.v2/file" with "_x" gives "dir_x.v2/file".
		if (suffixPos > -1)
		{ // If suffix exist.
			return filePathAndName.substring(0, suffixPos) + st + filePathAndName.substring(suffixPos);
		}
		else
		{ // If no suffix exist in the name just add the st to the end of the
			// path and name.
			return filePathAndName + st;
		}
	}

	/**
	 * Checks a path for plase fileseparators in it and replase them with the
	 * one given as parameter.
	 * 
	 * @param path
	 *            The path to be edited.
	 * @param fileSeparator
	 *            The fileSeperator the path is to be edited to.
	 * @return The defined above.
	 */
	public String setFileSeparators(String path, char fileSeparator)
	{
		// Converts both kinds of separator, so the result uses only the requested character.
		return path.replace('\\', fileSeparator).replace('/', fileSeparator);
	}

	/**
	 * Checks a path for plase fileseparators in it and replase them with one
	 * specified in the NATIVE filseSeperator.
	 * 
	 * @param path
	 *            The path to be edited.
	 * @return The defined above.
	 */
	public String setNativeFileSeparators(String path)
	{
		return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}

	/**
	 * The file separator used in java style paths.
	 */
	public static char javaFileSeparator = '/';

	/**
	 * Replaces backslashes in a path with the java file separator.
	 * 
	 * @param path
	 *            The path to be edited.
	 * @return The defined above.
	 */
	public String setJavaFileSeparators(String path)
	{
		return path.replace('\\', javaFileSeparator);
	}

	/**
	 * Sets the fileSuffix to the fileName.
	 * 
	 * @param fileName
	 *            Name of the file.
	 * @param suffix
	 *            Suffix to the file.
	 * @return String with the fileName + sufffix.
	 */
	public String fixFileSuffix(String fileName, String suffix)
	{
		// The check looks for the suffix text without a dot. For example, "notetxt" with "txt" is
		// returned unchanged, while "a.TXT" with "txt" gives "a.TXT.txt".
		if (!fileName.endsWith(suffix))
		{
			return fileName + "." + suffix;
		}
		else
		{
			return fileName;
		}
	}

	/**
	 * Removes the last directory in a string.
	 * 
	 * @param path
	 *            The path string to be edited.
	 * @return The path with the last directory removed.
	 */
	public String removeLastDirInPath(String path)
	{
		int index;
		path = setJavaFileSeparators(path);
		// A trailing separator is dropped first, so "a/b/" and "a/b" both give "a". A separator at
		// index 0 is not cut, so "/a" stays "/a".
		if (path.endsWith(String.valueOf(javaFileSeparator)))
		{
			path = path.substring(0, path.length() - 1);
		}
		index = path.lastIndexOf(javaFileSeparator);
		if (index > 0)
		{
			return (path.substring(0, index));
		}
		return path;
	}

	/**
	 * Get the last directory in a path string.
	 * 
	 * @param path
	 *            The path string.
	 * @return The last directory.
	 */
	public String getLastDirInPath(String path)
	{
		int index;
		path = setJavaFileSeparators(path);
		if (path.endsWith(String.valueOf(javaFileSeparator)))
		{
			path = path.substring(0, path.length() - 1);
		}
		index = path.lastIndexOf(javaFileSeparator);
		// When there is no separator, index is -1 and the whole string is returned.
		return (path.substring(index + 1, path.length()));
	}

	/**
	 * Adds a separator sign (if it don't already exist) at the end of the path
	 * string.
	 * 
	 * @param path
	 *            The path string.
	 * @return The path string with a path separator.
	 */
	public String addFileSeparatorLastInPath(String path)
	{
		path = setJavaFileSeparators(path);
		if (path.endsWith(String.valueOf(javaFileSeparator)))
		{
			return path;
		}
		else
		{
			return path + javaFileSeparator;
		}
	}

	/**
	 * Makes shure that there is atleast one file separator in the path string.
	 * This function can be used when then string is a path otherwise it
	 * prehaps add an un wanted separator.
	 * 
	 * @param path
	 *            The path string.
	 * @return The path string with a guarenteed file separator in it.
	 */
	public String makeAtLeastOneFileSeparator(String path)
	{
		path = setJavaFileSeparators(path);
		if (path.indexOf(javaFileSeparator) == -1)
		{
			return path + javaFileSeparator;
		}
		else
		{
			return path;
		}
	}

	/**
	 * Extracts the filename from a String containing a path and a file.
	 * 
	 * @param path
	 *            The path string int filename
	 * @return The extracted name of the file.
	 */
	public String getFilefromPathString(String path)
	{
		int index;
		path = setJavaFileSeparators(path);
		index = path.lastIndexOf(javaFileSeparator);
		// A separator at index 0 is not treated as a split point, so "/file" gives "" rather than
		// "file". A name with no separator also gives "".
		if (index > 0)
		{
			return (path.substring(index + 1, path.length()));
		}
		return "";
	}

	
	public String removeFilenameExtension(String st)
	{
		// Throws StringIndexOutOfBoundsException when the string contains no dot.
		return st.substring(0, st.lastIndexOf("."));
	}
	
	/**
	 * Extracts the path name from a String containing a path and a file.
	 * 
	 * @param path
	 *            The path string int filename
	 * @return The extracted name of the path.
	 */
	public String removeFilefromPathString(String path)
	{
		int index;
		path = setJavaFileSeparators(path);
		index = path.lastIndexOf(javaFileSeparator);
		// Without a separator, or with only a leading one, the input is returned unchanged, so
		// "file.txt" comes back as "file.txt".
		if (index > 0)
		{
			return (path.substring(0, index));
		}
		return path;
	}

	/**
	 * Zips the files and puts the zip file in the outputFilePathAndName path.
	 * All the files are compresed and the comment is saved aswell. The filles
	 * are represented by an hashtable with the full filenames as key.
	 * 
	 * @param outputFilePathAndName
	 *            Full path and file name of the zip file to be produced.
	 * @param files
	 *            The Hashtable with file information. The key is the full file
	 *            name, value is bytearrayinputstream with the file.
	 * @param comment
	 *            A comment to be added to the zip file.
	 * @param printStream
	 *            Printstream to write errors to.
	 */
	public void zip(String outputFilePathAndName, Hashtable files, String comment, PrintStream printStream)
	{
		try
		{
			// If the loop fails partway, the stream is never closed and a partial archive is left
			// behind. Errors are only reported, never thrown.
			ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(outputFilePathAndName));

			zipOutputStream.setComment(comment);
			// Hashtable key order is not insertion order, so the entry order in the archive is
			// unspecified.
			Enumeration enumer = files.keys();

			while (enumer.hasMoreElements())
			{
				String fileName = (String) enumer.nextElement();
				// Values must be ByteArrayInputStreams, or a ClassCastException aborts the whole
				// zip. Each stream is read to its end and is not rewound, so zipping the same
				// table a second time writes empty entries.
				ByteArrayInputStream file = (ByteArrayInputStream) files.get(fileName);
				ZipEntry entry = new ZipEntry(fileName);

				// Every entry is stamped with the current time, not with any original time.
				entry.setTime((Calendar.getInstance(TimeZone.getDefault())).getTime().getTime());
				zipOutputStream.putNextEntry(entry);
				int l;
				byte[] readBuffer = new byte[10000];
				int i = 0;
				byte[] b = new byte[0];
				byte[] bnew = new byte[1];

				while ((l = file.read(readBuffer, 0, 10000)) != -1)
				{
					bnew = new byte[i + l];
					for (int x = 0; x < i; x++)
					{
						bnew[x] = b[x];
					}
					for (int x = 0; x < l; x++)
					{
						bnew[i + x] = readBuffer[x];
					}
					i = i + l;
					b = bnew;
				}
				// An empty stream writes the empty starting array, so empty files stay empty.
				zipOutputStream.write(b);
				zipOutputStream.closeEntry();
			}

			zipOutputStream.close();
		}
		catch (Exception e)
		{
			if (printStream != null)
			{
				synchronized (printStream)
				{
					printStream.println(this.getClass().getName() + ".zip: Error:\n");
					e.printStackTrace(printStream);
				}
			}
		}
	}

	/**
	 * Unzips a zipped file into different files and returns them as
	 * ByteArrayInputStreams in a hahstable. The Hahstable has the full name as
	 * key and the ByteArrayInputStream as value;
	 * 
	 * @param inputFilePathAndName
	 *            Full path and file name to the file to be unzipped.
	 * @param printStream
	 *            Printstream to write errors to.
	 * @return The file as a Hashtable with the file name as key and the
	 *        bytearray as value.
	 */
	public Hashtable unZip(String inputFilePathAndName, PrintStream printStream)
	{
		ZipFile zipFile = null;
		try
		{
			Hashtable zipArchiveHT = new Hashtable();
			zipFile = new ZipFile(inputFilePathAndName);
			Enumeration enumer = zipFile.entries();

			while (enumer.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry) enumer.nextElement();
				// Entry names are converted to native separators, so the keys differ from the
				// names that zip() stores on Windows. A round trip does not keep the keys.
				String fileName = entry.getName().replace('/', File.separatorChar);
				InputStream inputStream = zipFile.getInputStream(entry);
				int l;
				byte[] readBuffer = new byte[10000];
				int i = 0;
				// As in loadByteFile, an empty entry yields an empty array. Directory entries
				// become keys with that empty content.
				byte[] b = new byte[0];
				byte[] bnew = new byte[1];

				while ((l = inputStream.read(readBuffer, 0, 10000)) != -1)
				{
					bnew = new byte[i + l];
					for (int x = 0; x < i; x++)
					{
						bnew[x] = b[x];
					}
					for (int x = 0; x < l; x++)
					{
						bnew[i + x] = readBuffer[x];
					}
					i = i + l;
					b = bnew;
				}
				ByteArrayInputStream file = new ByteArrayInputStream(b);

				inputStream.close();
				// A duplicate name after separator conversion overwrites the earlier entry.
				zipArchiveHT.put(fileName, file);
			}
			return zipArchiveHT;
		}
		catch (Exception e)
		{
			if (printStream != null)
			{
				synchronized (printStream)
				{
					printStream.println(this.getClass().getName() + ".unZip: Error: inputFilePathAndName='" + inputFilePathAndName + "'\n");
					e.printStackTrace(printStream);
				}
			}
		}
		finally
		{
			if (zipFile != null)
			{
				try
				{
					zipFile.close();
				}
				catch (IOException ioe)
				{
				}
			}
		}
		// Reached only after an error. Callers must handle null. The ZipFile is closed on both
		// paths.
		return (Hashtable) null;
	}

	/**
	 * Sorts the String array with SortFastBubble sorting method an returns the
	 * array with sorted elemets of the array.
	 * 
	 * @param I
	 *            The String array to be sortes.
	 * @return The String array which is sorted.
	 */
	public String[] SortFastBubble(String[] I)
	{
		boolean Swapped = true;
		String temp = "";
		// The bound shrinks each pass, because the largest remaining element has bubbled to the
		// end. The sort stops early after a pass with no swap. It sorts in place and returns the
		// same array, with null elements unsupported.
		for (int grans = I.length - 1; (Swapped == true) && (grans >= 1); --grans)
		{
			Swapped = false;
			for (int i = 0; i <= grans - 1; ++i)
			{
				if (I[i].compareTo(I[i + 1]) > 0)
				{
					temp = I[i];
					I[i] = I[i + 1];
					I[i + 1] = temp;
					Swapped = true;
				}
			}
		}
		return I;
	}

	public void errorMessageUnableToLoadFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, Logger errorLog,
			UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to load file";
		// Built-in English strings are used unless a language document is loaded.
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToLoadFile");
		}
		// Every line carries the errorSt prefix so the block stands out in the log.
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1 + "'\n"
				+ errorSt + " : \n" + errorSt + " : " + messageError + "\n" + errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		// The window flag is turned off only for the duration of this call, so the dialog below is
		// not doubled by the log filter. The flag is not restored if warning throws. The filter
		// must be an ErrorLogFilter, or the cast fails.
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			// The title is read even when no language document is loaded, unlike the strings
			// above.
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n\n" + messageError + "\n\n" + messagePost,
					errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void errorMessageUnableToLoadFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, String fileType2,
			String fileName2, Logger errorLog, UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to load file";
		String orSt = "Or";
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToLoadFile");
			orSt = uiEnv.parseConfigLanguageString("Global", "Or");
		}
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : " + orSt + "\n" + errorSt + " : " + fileType2 + " = '" + fileName2 + "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n"
				+ errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n" + orSt + "\n" + fileType2 + " ='" + fileName2
					+ "'\n\n" + messageError + "\n\n" + messagePost, errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void errorMessageUnableToSaveFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, Logger errorLog,
			UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to save file";
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToSaveFile");
		}
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n" + errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			// The dialog has no blank line before messageError, unlike the load and parse
			// variants.
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n" + messageError + "\n\n" + messagePost,
					errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void errorMessageUnableToSaveFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, String fileType2,
			String fileName2, Logger errorLog, UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to save file";
		String orSt = "Or";
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToSaveFile");
			orSt = uiEnv.parseConfigLanguageString("Global", "Or");
		}
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : " + orSt + "\n" + errorSt + " : " + fileType2 + " = '" + fileName2 + "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n"
				+ errorSt + " : \n" + errorSt + " : " + messagePost + "\n\n" + errorSt + " : ";
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n" + orSt + "\n" + fileType2 + " ='" + fileName2
					+ "'\n\n" + messageError + "\n\n" + messagePost, errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void errorMessageUnableToParseFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, Logger errorLog,
			UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to parse file";
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToParseFile");
		}
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n" + errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n\n" + messageError + "\n\n" + messagePost,
					errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void errorMessageUnableToParseFile(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, String fileType2,
			String fileName2, Logger errorLog, UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to parse file";
		String orSt = "Or";
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToParseFile");
			orSt = uiEnv.parseConfigLanguageString("Global", "Or");
		}
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : " + orSt + "\n" + errorSt + " : " + fileType2 + " = '" + fileName2 + "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n"
				+ errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		if (errorLog != null && errorLog.getFilter() != null)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else
			System.out.println(messageSt);
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n" + orSt + "\n" + fileType2 + " ='" + fileName2
					+ "'\n\n" + messageError + "\n\n" + messagePost, errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void renameAllFilesInDir(String directory, String replaceSt, String newSt) throws IOException
	{
		// Passing a null print stream means a missing directory is raised only as an IOException.
		// The search covers top-level files only.
		String [] files = getFilesWithPathInDir(directory,null);
		for(int i = 0; i < files.length; i++)
		{
			renameFile(files[i],replaceSt,newSt);
		}
	}
	
	public void renameFile(String filePathandName, String replaceSt, String newSt)
	{
		System.out.println("filePathandName = '" + filePathandName + "'");
		boolean change = false;
		String fileName = getFilefromPathString(filePathandName);
		
		System.out.println("fileName = '" + fileName + "'");
		// replaceSt is a regular expression and newSt a replacement string, so "$" and "\" in
		// newSt have special meaning.
		Pattern pattern = Pattern.compile(replaceSt);
        Matcher matcher = pattern.matcher(fileName);
        StringBuffer sb = new StringBuffer();
       
        // Matches only the file name, never the directory part, so directories are never renamed.
        while(matcher.find())
        {
        	change = true;
        	matcher.appendReplacement(sb, newSt);
        }
        matcher.appendTail(sb);
        String newFileName = sb.toString();
        System.out.println("newFileName = '" + newFileName + "'");
        if(change)
        {
        	File file = new File(filePathandName);
        	String filePath = removeFilefromPathString(filePathandName);
        	String newFilePathAndName = appendPathAndName(filePath, newFileName,fileSeparator);
        	// The result of renameTo is ignored, so a failed rename, such as one onto an existing
        	// name, is silent. The new path uses the instance fileSeparator.
        	file.renameTo(new File(newFilePathAndName));
        }
		
	}
	
}
