// Stand-in for the outside XML writing library, which can't be had here: only the members that
// the project calls, written from its callers.
package com.matrixone.jsystem.xml;

/**
 * Thrown by a call that would make the document not well formed.
 */
public class NotWellFormedException extends Exception
{
	public NotWellFormedException(String message)
	{
		super(message);
	}
}
