package com.lanvebex.vplm.data.interfaces;

/**
 * One stream of data.
 */
public interface IPLMStreamData
{
	/** the bytes of the stream */
	public byte[] getData();
}
