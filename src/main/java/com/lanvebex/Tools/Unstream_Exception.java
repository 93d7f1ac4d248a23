package com.lanvebex.Tools;

/**
 * Thrown when the text read from a log is not a streamed id.
 */
public class Unstream_Exception extends Exception
{
	public Unstream_Exception(String message)
	{
		super(message);
	}
}
