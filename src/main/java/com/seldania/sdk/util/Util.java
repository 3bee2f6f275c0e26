package com.seldania.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Util
{
	/**
	 * Reads to end of stream without closing it. The whole content is held in memory.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
	
	public static String toString(InputStream in) throws IOException
	{
		// Always decodes as UTF-8, whatever the platform default is.
		return new String(toByteArray(in), "UTF-8");
	}
	
	/**
	 * Returns a list that, unlike Arrays.asList, can be added to and removed from.
	 */
	public static <T> List<T> asLinkedList(T[] array)
	{
		return new LinkedList<T>(Arrays.asList(array));
	}
	
	/**
	 * Returns a mutable map of the given keys and values, in their order: key, value, key, value...
	 */
	public static Map<String, String> mapWithKeysValues(String... keysValues)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		// With an odd count, the last key has no value and is skipped. A repeated key keeps its
		// first position but takes the last value.
		for (int i = 0; i + 1 < keysValues.length; i += 2)
		{
			map.put(keysValues[i], keysValues[i + 1]);
		}
		return map;
	}
	
	public static String join(String separator, Object... parts)
	{
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
			{
				joined.append(separator);
			}
			// A null part appears as "null". No parts give "".
			joined.append(parts[i]);
		}
		return joined.toString();
	}
}
