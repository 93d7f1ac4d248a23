/*
 * Lets a record write itself as XML; the log record calls it on each proposal.
 */
package com.lanvebex.VPLMJSRMProposeXML;

import com.lanvebex.Tools.Stream_Exception;
import com.matrixone.jsystem.xml.IWriter;

public interface IVPLMRecordXMLWriter 
{
	public void write(IWriter writer) throws Stream_Exception;
}
