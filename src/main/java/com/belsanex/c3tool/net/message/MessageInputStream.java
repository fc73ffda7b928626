package com.belsanex.c3tool.net.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Object input stream for the socket connections. It reads only the classes that messages are
 * made of: the project's own data classes, the boxed values, collections and java.awt values
 * that their tables and fields hold, and arrays of these. Any other class in the stream is
 * refused before an object of it is made.
 */
public class MessageInputStream extends ObjectInputStream
{
	private static final Set<String> messageClasses = new HashSet<String>(Arrays.asList(
			"java.lang.Object", "java.lang.String", "java.lang.Number", "java.lang.Boolean",
			"java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long",
			"java.lang.Float", "java.lang.Double",
			"java.util.Hashtable", "java.util.HashMap", "java.util.Vector",
			"java.awt.Point", "java.awt.Dimension", "java.awt.Color"));

	public MessageInputStream(InputStream in) throws IOException
	{
		super(in);
	}

	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	{
		String name = desc.getName();
		// An array is read when its element class is; "[F" and the like hold primitives.
		String element = name.replaceFirst("^\\[+L(.*);$", "$1");
		if (!(element.startsWith("com.belsanex.") || messageClasses.contains(element)
				|| name.matches("\\[+[ZBCSIJFD]")))
		{
			throw new InvalidClassException(name, "not a message class");
		}
		return super.resolveClass(desc);
	}
}
