// Stand-in for the outside XML writing library, which can't be had here: only the members that
// the project calls, written from its callers.
package com.matrixone.jsystem.xml;

/**
 * Thrown when a factory or a writer can't be created.
 */
public class ConfigurationException extends Exception
{
	public ConfigurationException(String message)
	{
		super(message);
	}
}
