package com.lanvebex.vplm.data.stream;

import com.lanvebex.vplm.data.interfaces.IPLMStreamData;

/**
 * In-memory storage of indexed streams. It is read only: open("r") before readStream.
 */
public class PLMxStreamStorage
{
	public PLMxStreamStorage(IPLMStreamData[] streams)
	{
		_streams = streams;
		_open = false;
	}

	public void open(String mode) throws PLMxStreamException
	{
		if (!"r".equals(mode))
			throw new PLMxStreamException("unsupported mode: " + mode);
		_open = true;
	}

	/** the number of streams */
	public int getIndexsize()
	{
		return _streams.length;
	}

	/** the bytes of stream n */
	public byte[] readStream(int n) throws PLMxStreamException
	{
		if (!_open)
			throw new PLMxStreamException("storage not open");
		if (n < 0 || n >= _streams.length)
			throw new PLMxStreamException("no stream at index " + n);
		return _streams[n].getData();
	}

	public void close()
	{
		_open = false;
	}

	private IPLMStreamData[] _streams;
	private boolean _open;
}
