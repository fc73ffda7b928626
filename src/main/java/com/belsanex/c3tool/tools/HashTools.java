/*
 * Converts between delimited key/value text and Hashtable, filters tables by their values and
 * prints them. textToHashtable first splits the text into pairs with textToVector and then splits
 * each pair into key and value. hashtableToText builds the reverse form. The two filter methods
 * work on a clone of the given table, so removing entries does not change the caller's table.
 * Value matching in the filters ignores case.
 */
package com.belsanex.c3tool.tools;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class HashTools  {

	public Hashtable textToHashtable(String text, String valuePairDelim, String keyValueDelim, boolean keyToUpperCase)
	{
		Hashtable hashtable = new Hashtable();
		Vector vector = textToVector(text, valuePairDelim);
		String key="";
		String value="";
		String element="";

		for (int i=0;i<vector.size();i++)
		{
			element = (String)vector.elementAt(i);
			StringTokenizer stringTokenizer = new StringTokenizer(element, keyValueDelim);
			// Only pairs that split into exactly two tokens are stored. For example, with "=" as
			// the delimiter, "a=1" is kept, while "a" and "a=1=2" are skipped. StringTokenizer
			// skips empty tokens, so "a==1" still counts as two.
			if(stringTokenizer.countTokens()==2)
			{
				key = stringTokenizer.nextToken().trim();
				value = stringTokenizer.nextToken().trim();

				if(keyToUpperCase) // Make all keys in upper case letters
					key = key.toUpperCase();

				// If a key appears again, including a key that only matches after upper-casing,
				// its later value overwrites the earlier one.
				hashtable.put(key, value);
			}			
		}
		
		return hashtable;
	}
	
	/**
	 * Method hashtableToText
	 * @param hashTable
	 * @param valuePairDelim
	 * @param keyValueDelim
	 * @return String
	 */
	public String hashtableToText(Hashtable hashTable, String valuePairDelim, String keyValueDelim)
	{
		String text = "";
		boolean firstValuePair = true;
		String key = null;
		String value = null;
		
		// Pairs come out in Hashtable enumeration order, not insertion order. An empty table
		// returns an empty string.
		for (Enumeration enumeration = hashTable.keys(); enumeration.hasMoreElements(); )
		{
			key = (String)enumeration.nextElement();
			value = (String)hashTable.get(key);
			
			if (firstValuePair)
			{
				text = key + keyValueDelim + value;
				firstValuePair = false;
			}
			else
				text = text + valuePairDelim + key + keyValueDelim + value;
		}
		
		return text;
	}

	/**
	 * Method getValuesStartWithString
	 * @param hash
	 * @param startSt
	 * @return Hashtable
	 */
	public Hashtable getValuesStartWithString(Hashtable hash, String startSt)
	{
		Hashtable newHash = (Hashtable)hash.clone();

		startSt = startSt.toUpperCase();

		String key = null;
		String value = null;

		for (Enumeration enumeration = newHash.keys(); enumeration.hasMoreElements(); )
		{
			key = (String)enumeration.nextElement();
			value = (String)newHash.get(key);
			value = value.toUpperCase();
			// indexOf returns 0 only when the upper-cased value starts with startSt, so "Abc"
			// stays for "ab". An empty startSt keeps every entry.
			if(value.indexOf(startSt)!=0) // Remove all elements not starting with the string
				newHash.remove(key);
		}

		return newHash;
	}

	/**
	 * Method getValuesContainingString
	 * @param hash
	 * @param st
	 * @return Hashtable
	 */
	public Hashtable getValuesContainingString(Hashtable hash, String st)
	{
		Hashtable newHash = (Hashtable)hash.clone();

		st = st.toUpperCase();

		String key = null;
		String value = null;

		for (Enumeration enumeration = newHash.keys(); enumeration.hasMoreElements(); )
		{
			key = (String)enumeration.nextElement();
			value = (String)newHash.get(key);
			value = value.toUpperCase();
			// An index of -1 means the text is not found anywhere in the value. An empty st keeps
			// every entry.
			if(value.indexOf(st)==-1) // Remove all elements not containing the string
				newHash.remove(key);
		}

		return newHash;
	}

	/**
	 * Method print
	 * @param hash
	 * @param printStream
	 * @param rubrik
	 */
	public void print(Hashtable hash, PrintStream printStream, String rubrik)
	{
		String key = null;
		String value = null;
		String debugStart = "Hashtable :";

		printStream.println(debugStart);
		printStream.println(debugStart + " " + rubrik);

		for (Enumeration enumeration = hash.keys(); enumeration.hasMoreElements(); )
		{
			key = (String)enumeration.nextElement();
			value = (String)hash.get(key);
			printStream.println(debugStart + " Key='" + key + "', Value='" + value + "'");
		}

		printStream.println(debugStart);
	}
	/**
	 * Each token is trimmed. Runs of delimiters give no empty tokens, but a token made only of
	 * spaces becomes an empty string.
	 */
	public Vector textToVector(String text, String delim)
	{
		Vector vector = new Vector();
		StringTokenizer stringTokenizer = new StringTokenizer(text, delim);

		while(stringTokenizer.hasMoreTokens())
		{
			vector.addElement(stringTokenizer.nextToken().trim());
		}

		return vector;
	}

	public String[] textToArray(String text, String delim)
	{
		Vector vector = new Vector();
		StringTokenizer stringTokenizer = new StringTokenizer(text, delim);

		while(stringTokenizer.hasMoreTokens())
		{
			vector.addElement(stringTokenizer.nextToken().trim());
		}
		// The array length equals the number of tokens, so empty or all-delimiter text gives a
		// zero-length array.
		String[] array = new String[vector.size()];
		for(int i=0; i<vector.size(); i++)
			array[i] = (String)vector.elementAt(i);
		

		return array;
	}	
}
