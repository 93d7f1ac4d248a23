// Stand-in for the outside XML writing library, which can't be had here: only the members that
// the project calls, written from its callers.
package com.matrixone.jsystem.xml;

import java.io.IOException;

/**
 * Writes an XML document one call a piece.
 */
public interface IWriter
{
	public void writeStartDocument(boolean standalone) throws NotWellFormedException, IOException;
	public void writeStartElement(String name) throws NotWellFormedException, IOException;
	public void writeAttribute(String name, String value) throws NotWellFormedException, IOException;
	/** escapes markup characters; null writes nothing */
	public void writeCharacters(String text) throws NotWellFormedException, IOException;
	public void writeCData(String data) throws NotWellFormedException, IOException;
	public void writeEndElement() throws NotWellFormedException, IOException;
	public void writeEndDocument() throws NotWellFormedException, IOException;
}
