package com.lanvebex.Tools;

/**
 * Thrown when an id can't be streamed into the log.
 */
public class Stream_Exception extends Exception
{
	public Stream_Exception(String message)
	{
		super(message);
	}
}
