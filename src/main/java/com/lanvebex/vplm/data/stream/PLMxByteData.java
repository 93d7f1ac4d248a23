package com.lanvebex.vplm.data.stream;

import com.lanvebex.vplm.data.interfaces.IPLMStreamData;

/**
 * A stream held in memory as bytes, with the name of its format ("xml").
 */
public class PLMxByteData implements IPLMStreamData
{
	public PLMxByteData(String format, byte[] data)
	{
		_format = format;
		_data = data;
	}

	public byte[] getData()
	{
		return _data;
	}

	private String _format;
	private byte[] _data;
}
