package com.lanvebex.vplm.data.stream;

/**
 * Thrown when a storage can't be opened or read.
 */
public class PLMxStreamException extends Exception
{
	public PLMxStreamException(String message)
	{
		super(message);
	}
}
