/*
 * Holds one proposal's action type, status, source and target ids and aliases, comments and
 * diagnostic, set and read through plain accessors. The write method turns them into a proposal
 * XML element through the given IWriter. Status and action type must be set before write is
 * called. Private helpers split a composite id written with parentheses and commas into its parts.
 */
package com.lanvebex.VPLMJSRMProposeXML;

import com.lanvebex.Tools.Stream_Exception;
import com.lanvebex.Tools.VPLMJLogStreamUnstream;
import com.matrixone.jsystem.xml.IWriter;
import com.matrixone.jsystem.xml.NotWellFormedException;

import java.io.IOException;
import java.util.StringTokenizer;

public class VPLMJProposalRecord implements IVPLMProposalRecord, IVPLMRecordXMLWriter
{
	  private ActionType    _type;
	  private ProposalStatus _status;
	  private String        _source_id;
	  private String        _source_alias;
	  private String        _target_id;
	  private String        _target_alias;
	  /**
	   * Comments and diagnostic start empty rather than null, so write emits empty elements for
	   * them when no setter was called; the other strings start null.
	   */
	  private String        _comments   = new String("");
	  private String        _diagnostic = new String("");
	  
	public VPLMJProposalRecord()
	{
	}

	public ActionType getActionType()
	{
		return _type;
	}

	public String getComments()
	{
		return _comments;
	}

	public String getDiagnostic()
	{
		return _diagnostic;
	}

	public String getSourceAlias()
	{
		return _source_alias;
	}

	public String getSourceId()
	{
		return _source_id;
	}

	public ProposalStatus getStatus()
	{
		return _status;
	}

	public String getTargetAlias()
	{
		return _target_alias;
	}

	public String getTargetId()
	{
		return _target_id;
	}

	public void setActionType(ActionType type)
	{
		_type = type;
	}

	public void setComments(String comments)
	{
		_comments = comments;
		
	}

	public void setDiagnostic(String diagnostic)
	{
		_diagnostic = diagnostic;
		
	}

	public void setSourceAlias(String alias)
	{
		_source_alias = alias;
	}

	public void setSourceId(String id)
	{
		_source_id = id;	
	}

	public void setStatus(ProposalStatus status)
	{
		_status = status;
	}

	public void setTargetAlias(String alias)
	{
		_target_alias = alias;
	}

	public void setTargetId(String id)
	{
			_target_id = id;
	}

	/**
	 * Writes status and action attributes, then source, target, comments and diagnostic children
	 * in that fixed order. A NotWellFormedException or IOException skips the remaining writes and
	 * is only printed, not passed to the caller.
	 */
	public void write(IWriter writer)
	{
		try
		{
			writer.writeStartElement("proposal");
			
			writer.writeAttribute("status",_status.toString());
			writer.writeAttribute("action",_type.toString());
			
			/* SOURCE DESCRIPTION */
			writer.writeStartElement("source");
				writer.writeStartElement("alias");
					writer.writeCharacters(_source_alias);
				writer.writeEndElement();
				writer.writeStartElement("id");
					// The id goes through StreamNT before being written as CDATA; if that throws,
					// the trace is printed and the id element is closed empty.
					try	{writer.writeCData(VPLMJLogStreamUnstream.StreamNT(_source_id));} catch (Stream_Exception e) {e.printStackTrace();}
				writer.writeEndElement();
			writer.writeEndElement();
			
			/* TARGET DESCRIPTION */
			writer.writeStartElement("target");
				writer.writeStartElement("alias");
					writer.writeCharacters(_target_alias);
				writer.writeEndElement();
				writer.writeStartElement("id");
					try	{writer.writeCData(VPLMJLogStreamUnstream.StreamNT(_target_id));} catch (Stream_Exception e) {e.printStackTrace();}
				writer.writeEndElement();
			writer.writeEndElement();
			
			/*COMMENTS */
			writer.writeStartElement("comments");
				writer.writeCharacters(_comments);
			writer.writeEndElement();
			
			/* DIAGNOSTIC */
			writer.writeStartElement("diagnostic");
				writer.writeCharacters(_diagnostic);
			writer.writeEndElement();
			
			writer.writeEndElement();
		}
		catch (NotWellFormedException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/* PRIVATE METHODS */
	
	private String getPhysicalIdFromComplexId(String complexId)
	{
		// Parentheses and commas both split the id and empty tokens are dropped, so A(B,C,D,E)
		// yields the five tokens A to E; any other token count returns null.
		StringTokenizer idAnalyser =  new StringTokenizer(complexId,"(,)");
		String physicalId = null;

		if (idAnalyser.countTokens() == 5)
		{
			idAnalyser.nextToken();
			// The physical id is the second token, B in the example above.
			physicalId = idAnalyser.nextToken();
		}
		
		return physicalId;
	}
	
	private String getLogicalIdFromComplexId(String complexId)
	{
		StringTokenizer idAnalyser =  new StringTokenizer(complexId,"(,)");
		String logicalId = null;

		if (idAnalyser.countTokens() == 5)
		{
			idAnalyser.nextToken();
			idAnalyser.nextToken();
			// The logical id is the third token, C for A(B,C,D,E).
			logicalId = idAnalyser.nextToken();
		}
		
		return logicalId;
	}
	
	private String getTypeIdFromComplexId(String complexId)
	{
		StringTokenizer idAnalyser =  new StringTokenizer(complexId,"(,)");
		String typeId = null;

		if (idAnalyser.countTokens() == 5)
		{
			idAnalyser.nextToken();
			idAnalyser.nextToken();
			idAnalyser.nextToken();
			// The type id is the fourth token, D for A(B,C,D,E); the fifth token is not read.
			typeId = idAnalyser.nextToken();
		}
		
		return typeId;
	}


	

}
