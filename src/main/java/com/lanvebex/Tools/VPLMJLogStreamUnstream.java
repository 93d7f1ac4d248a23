package com.lanvebex.Tools;

import java.io.UnsupportedEncodingException;

/**
 * How the log holds ids in its CDATA: the UTF-8 bytes of an id in hexadecimal, two digits a byte.
 * Logs below version 3 end the digits with a 00 terminator byte.
 */
public class VPLMJLogStreamUnstream
{
	private static final String HEX_DIGITS = "0123456789ABCDEF";
	private static final String ENCODING = "UTF-8";

	/** streams an id with no terminator */
	public static String StreamNT(String sId) throws Stream_Exception
	{
		if (sId == null)
			throw new Stream_Exception("no id to stream");
		byte[] bytes;
		try
		{
			bytes = sId.getBytes(ENCODING);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new Stream_Exception(e.getMessage());
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			buffer.append(HEX_DIGITS.charAt((bytes[i] >> 4) & 0xF));
			buffer.append(HEX_DIGITS.charAt(bytes[i] & 0xF));
		}
		return buffer.toString();
	}

	/** reads an id streamed by StreamNT */
	public static String UnstreamNT(String sStream) throws Unstream_Exception
	{
		byte[] bytes = toBytes(sStream);
		return toString(bytes, bytes.length);
	}

	/** reads an id of a log below version 3, which requires and strips the 00 terminator */
	public static String Unstream(String sStream) throws Unstream_Exception
	{
		byte[] bytes = toBytes(sStream);
		if (bytes.length == 0 || bytes[bytes.length - 1] != 0)
			throw new Unstream_Exception("no terminator in " + sStream);
		return toString(bytes, bytes.length - 1);
	}

	private static byte[] toBytes(String sStream) throws Unstream_Exception
	{
		if (sStream.length() % 2 != 0)
			throw new Unstream_Exception("odd count of digits in " + sStream);
		byte[] bytes = new byte[sStream.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int high = Character.digit(sStream.charAt(2 * i), 16);
			int low = Character.digit(sStream.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
				throw new Unstream_Exception("not hexadecimal: " + sStream);
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

	private static String toString(byte[] bytes, int length) throws Unstream_Exception
	{
		try
		{
			return new String(bytes, 0, length, ENCODING);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new Unstream_Exception(e.getMessage());
		}
	}
}
