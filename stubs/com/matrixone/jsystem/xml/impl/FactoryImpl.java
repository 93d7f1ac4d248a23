// Stand-in for the outside XML writing library, which can't be had here: only the members that
// the project calls, written from its callers.
package com.matrixone.jsystem.xml.impl;

import com.matrixone.jsystem.xml.ConfigurationException;
import com.matrixone.jsystem.xml.Factory;
import com.matrixone.jsystem.xml.IWriter;
import com.matrixone.jsystem.xml.NotWellFormedException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Writes straight to an output stream. The output source is the stream itself.
 */
public class FactoryImpl extends Factory
{
	public Object createOutputSource(OutputStream stream)
	{
		return stream;
	}

	public IWriter createWriter(Object outputSource, Map properties) throws ConfigurationException
	{
		String encoding = properties.containsKey("CATEncoding") ? (String) properties.get("CATEncoding") : "UTF-8";
		Character indentChar = properties.containsKey("CATIndentationCharacter") ? (Character) properties.get("CATIndentationCharacter") : new Character(' ');
		Integer indentCount = properties.containsKey("CATIndentation") ? (Integer) properties.get("CATIndentation") : new Integer(0);
		StringBuffer indent = new StringBuffer();
		for (int i = 0; i < indentCount.intValue(); i++)
			indent.append(indentChar.charValue());
		try
		{
			return new StreamWriter(new OutputStreamWriter((OutputStream) outputSource, encoding), encoding,
					Boolean.TRUE.equals(properties.get("CATSortAttributes")), indent.toString());
		}
		catch (UnsupportedEncodingException e)
		{
			throw new ConfigurationException("unsupported encoding: " + encoding);
		}
	}

	/**
	 * Holds a start tag open until its attributes are all given. An element holding child elements
	 * puts each child on a line of its own; one holding only text stays on one line.
	 */
	private static class StreamWriter implements IWriter
	{
		StreamWriter(Writer out, String encoding, boolean sortAttributes, String indent)
		{
			_out = out;
			_encoding = encoding;
			_sortAttributes = sortAttributes;
			_indent = indent;
		}

		public void writeStartDocument(boolean standalone) throws NotWellFormedException, IOException
		{
			if (_written)
				throw new NotWellFormedException("the document has already started");
			write("<?xml version=\"1.0\" encoding=\"" + _encoding + "\"" + (standalone ? " standalone=\"yes\"" : "") + "?>");
		}

		public void writeStartElement(String name) throws NotWellFormedException, IOException
		{
			closeStartTag();
			if (!_hasChildren.isEmpty())
				_hasChildren.set(_hasChildren.size() - 1, Boolean.TRUE);
			if (_written)
				newLine(_elements.size());
			write("<" + name);
			_elements.add(name);
			_hasChildren.add(Boolean.FALSE);
			_attributes = new ArrayList();
		}

		public void writeAttribute(String name, String value) throws NotWellFormedException, IOException
		{
			if (_attributes == null)
				throw new NotWellFormedException("no start tag open for attribute " + name);
			_attributes.add(new String[] { name, value });
		}

		public void writeCharacters(String text) throws NotWellFormedException, IOException
		{
			if (text == null)
				return;
			openContent();
			write(escape(text));
		}

		public void writeCData(String data) throws NotWellFormedException, IOException
		{
			openContent();
			write("<![CDATA[" + data + "]]>");
		}

		public void writeEndElement() throws NotWellFormedException, IOException
		{
			if (_elements.isEmpty())
				throw new NotWellFormedException("no element open to end");
			String name = (String) _elements.remove(_elements.size() - 1);
			boolean hasChildren = ((Boolean) _hasChildren.remove(_hasChildren.size() - 1)).booleanValue();
			if (_attributes != null)
			{
				writeAttributes();
				write("/>");
			}
			else
			{
				if (hasChildren)
					newLine(_elements.size());
				write("</" + name + ">");
			}
			_out.flush();
		}

		public void writeEndDocument() throws NotWellFormedException, IOException
		{
			if (!_elements.isEmpty())
				throw new NotWellFormedException("elements still open: " + _elements);
			write("\n");
			_out.flush();
		}

		// text goes inside an open element, after its start tag
		private void openContent() throws NotWellFormedException, IOException
		{
			if (_elements.isEmpty())
				throw new NotWellFormedException("no element open for content");
			closeStartTag();
		}

		private void closeStartTag() throws IOException
		{
			if (_attributes == null)
				return;
			writeAttributes();
			write(">");
		}

		private void writeAttributes() throws IOException
		{
			if (_sortAttributes)
				Collections.sort(_attributes, new Comparator()
				{
					public int compare(Object a, Object b)
					{
						return ((String[]) a)[0].compareTo(((String[]) b)[0]);
					}
				});
			for (int i = 0; i < _attributes.size(); i++)
			{
				String[] attribute = (String[]) _attributes.get(i);
				write(" " + attribute[0] + "=\"" + escape(attribute[1]) + "\"");
			}
			_attributes = null;
		}

		private void newLine(int level) throws IOException
		{
			write("\n");
			for (int i = 0; i < level; i++)
				write(_indent);
		}

		private void write(String s) throws IOException
		{
			_out.write(s);
			_written = true;
		}

		private static String escape(String text)
		{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				switch (c)
				{
					case '&': buffer.append("&amp;"); break;
					case '<': buffer.append("&lt;"); break;
					case '>': buffer.append("&gt;"); break;
					case '"': buffer.append("&quot;"); break;
					default: buffer.append(c);
				}
			}
			return buffer.toString();
		}

		private Writer _out;
		private String _encoding;
		private boolean _sortAttributes;
		private String _indent;
		private boolean _written = false;
		private List _elements = new ArrayList();
		private List _hasChildren = new ArrayList();
		// attributes of the start tag still open, null once it is closed
		private List _attributes = null;
	}
}
