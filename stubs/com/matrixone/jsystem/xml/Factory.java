// Stand-in for the outside XML writing library, which can't be had here: only the members that
// the project calls, written from its callers.
package com.matrixone.jsystem.xml;

import java.io.OutputStream;
import java.util.Map;

/**
 * Creates writers. createInstance loads the implementation by its class name.
 */
public abstract class Factory
{
	public static Factory createInstance(String className) throws ConfigurationException
	{
		try
		{
			return (Factory) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new ConfigurationException("cannot create " + className + ": " + e);
		}
	}

	public abstract Object createOutputSource(OutputStream stream);

	/**
	 * Properties: CATEncoding, CATSortAttributes, CATIndentationCharacter and CATIndentation.
	 */
	public abstract IWriter createWriter(Object outputSource, Map properties) throws ConfigurationException;
}
