/*
 * Builds a proposal log from SAX events. startElement checks the root and each proposal tag,
 * creates the log and the proposal objects, and pushes every tag name on an element stack.
 * characters uses the stack top and its parent to pick the field that receives the text.
 * endElement appends the finished proposal or stores the collected comments, then pops the stack.
 * The root must come first, because text decoding reads the log's version.
 */
package com.lanvebex.VPLMJSRMProposeXML;

import com.lanvebex.Tools.Unstream_Exception;
import com.lanvebex.Tools.VPLMJLogStreamUnstream;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VPLMJLogProposalHandler extends DefaultHandler
{
	public VPLMJLogProposalHandler()
	{
		super();
		// Holds the names of the open elements from the root down, so its size is the depth; for
		// example, inside log_proposal/proposal/source it holds 3 names.
		_XMLElementList = new Vector();
		_LogProposal	= null;
		_CurrentProposal = null;
	}
	/**
	 * Null until a log_proposal root with two attributes has been started.
	 */
	public IVPLMLogProposalRecord getLogProposal()		 { return _LogProposal;	}
	
	  /**
	   * Routes each text chunk by the innermost open element and, for id and alias, by its parent
	   * two below the top. The parser may split one text node over several calls, so alias,
	   * diagnostic and comments are appended rather than replaced.
	   */
	  public void characters(
			    char[] buf,
			    int offset,
			    int length)
			    throws SAXException
	{
		String string;

		String xmlElement = (String) _XMLElementList.lastElement();
		// XMLElement cannot be null because of the call to startElement before.
		if (xmlElement == VPLMJLogProposalStrings.ID_ELEM)
		{
			if (_XMLElementList.size() > 1)
			{
				String nested = (String) _XMLElementList.elementAt(_XMLElementList.size() - 2);
				string = new String(buf, offset, length);
				
				String sStringFin = string;
				try
				{
	               // Logs older than the validation format go through Unstream and newer ones
	               // through UnstreamNT. With version 1, 3 > 1 picks Unstream; with version 3 the
	               // test fails and UnstreamNT runs, which pairs with the StreamNT the writer
	               // uses.
	               Integer iVersionMax = new Integer(VPLMJLogProposalStrings.VERSION_VALIDATION_VAL);
	               if(iVersionMax.intValue() > _LogProposal.getVersion().intValue() )  
	                   sStringFin = VPLMJLogStreamUnstream.Unstream(string);
	               else
	                   sStringFin = VPLMJLogStreamUnstream.UnstreamNT(string);
				}
				catch(Unstream_Exception e)
				{
				    // Rethrowing as SAXException ends the parse, and the services caller then
				    // returns no log.
				    throw new SAXException(e);
				}

				if (nested.equalsIgnoreCase(VPLMJLogProposalStrings.SOURCE_ELEM))
				{
					
					// Only decoded values starting with PLMID are stored; any other value is
					// dropped and the id stays unset.
					if (sStringFin.startsWith("PLMID" ))					{
						_CurrentProposal.setSourceId(sStringFin);						
					}
				}
				else if (nested.equalsIgnoreCase(VPLMJLogProposalStrings.TARGET_ELEM))
				{
					
					if (sStringFin.startsWith("PLMID" ))					{
						_CurrentProposal.setTargetId(sStringFin);
					}
				}
			}
			// else todo: error because no tag on top
			
		}
		else if (xmlElement == VPLMJLogProposalStrings.ALIAS_ELEM)
		{
			if (_XMLElementList.size() > 1)
			{
				String nested = (String) _XMLElementList.elementAt(_XMLElementList.size() - 2);
				string = new String(buf, offset, length);

				if (nested.equalsIgnoreCase(VPLMJLogProposalStrings.SOURCE_ELEM))
				{
					_CurrentProposal.setSourceAlias(join(_CurrentProposal.getSourceAlias(), string));
				}
				else if (nested.equalsIgnoreCase(VPLMJLogProposalStrings.TARGET_ELEM))
				{
					_CurrentProposal.setTargetAlias(join(_CurrentProposal.getTargetAlias(), string));
				}
			}
			// else todo: error because no tag on top
		}
		else if (xmlElement.equalsIgnoreCase(VPLMJLogProposalStrings.COMMENTS_ELEM))
		{
			string = new String(buf, offset, length);
			// The buffer is reset to an empty string at each proposal start, so this never sees
			// null; the text reaches the proposal only at the comments end tag.
			_CurrentComments = _CurrentComments + string;
		}
		else if (xmlElement.equalsIgnoreCase(VPLMJLogProposalStrings.DIAGNOSTIC_ELEM))
		{
			string = new String(buf, offset, length);
			_CurrentProposal.setDiagnostic(join(_CurrentProposal.getDiagnostic(), string));
		}
		else
		{
            // validation_id text belongs to the whole log rather than the current proposal, and it
            // is decoded by the same version rule as the ids.
            if (xmlElement.equalsIgnoreCase(VPLMJLogProposalStrings.VALIDATION_ID_ELEM))
            {
                string = new String(buf, offset, length);
                String sStringFin = string;
                try
                {
                   
                   Integer iVersionMax = new Integer(VPLMJLogProposalStrings.VERSION_VALIDATION_VAL);
                   if(iVersionMax.intValue() > _LogProposal.getVersion().intValue() )  
                       sStringFin = VPLMJLogStreamUnstream.Unstream(string);
                   else
                       sStringFin = VPLMJLogStreamUnstream.UnstreamNT(string);
                }
                catch(Unstream_Exception e)
                {
                    throw new SAXException(e);
                }

               
                // A value without the PLMID prefix is only printed to standard output, and the
                // log's validation id stays unset.
                if (sStringFin.startsWith("PLMID" ))
                  _LogProposal.SetValidationId(sStringFin);   
                else
                    System.out.println("VPLMJLogProposalHandler on ne met pas l'unstream du Valid_Elem :  " + sStringFin);
            }
		}
	  }
	  
	  // The parser may split text across several characters() calls, so each piece is appended.
	  private static String join(String held, String piece)
	  {
		  return held == null ? piece : held + piece;
	  }

	    public void endElement(
	    		java.lang.String uri,
	    		java.lang.String localName,
	    		java.lang.String QName)
	    		throws SAXException
	    {
	    	// Closing a proposal appends it to the log in document order, so getProposal(0) is the
	    	// first proposal in the file.
	    	if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
	    	{
		    	_LogProposal.append(_CurrentProposal);
	    	}
	    	else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.COMMENTS_ELEM))
	    	{
		    	_CurrentProposal.setComments(_CurrentComments);
	    	}
 
	    	// startElement pushes every name, known or not, so popping here on every end tag keeps
	    	// the stack balanced.
	    	_XMLElementList.removeElementAt(_XMLElementList.size() - 1);
	    }
	    
	    public void startElement(
	      String uri,
	      String localName,
	      String QName,
	      Attributes attributes)
	      throws SAXException
	  {
		// The root is accepted only while the stack is empty and only with exactly two attributes;
		// any other count throws and ends the parse.
		if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.LOG_PROPOSAL_ELEM))
		{
			if (_XMLElementList.size() == 0)
			{
				int iLength = attributes.getLength();
				if (iLength == 2)
				{
					String sVersion	= attributes.getValue(VPLMJLogProposalStrings.VERSION_ATTR);
				  
					// This is the only place the log is created. If the root is rejected, the
					// parse fails.
					_LogProposal = VPLMJLogProposalServices.CreateLogProposal();
					try
					{
						// A missing version attribute passes null and a non-numeric one fails to
						// parse; both throw NumberFormatException, which leaves the version at the
						// record's initial -1, so later text goes through Unstream.
						Integer iVersion = new Integer(sVersion);
						_LogProposal.setVersion(iVersion);
					}
					catch (NumberFormatException e)
					{
						// todo: truc erreur invalid version number
					}
				}
				else
					throw new SAXException("invalid attributes at log_proposal");
			}
			// todo: else truc erreur: not the top level element.
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
		{
			// A proposal is built only directly under the root, when the stack holds just
			// log_proposal.
			if (   (_XMLElementList.size() == 1)
					&& (((String) _XMLElementList.lastElement()).equalsIgnoreCase(VPLMJLogProposalStrings.LOG_PROPOSAL_ELEM)))
			{
				// Reset here so one proposal's comments do not carry over to the next.
				_CurrentComments = new String();
				if (attributes.getLength() == 2)
				{
					// getValue gives null for a missing attribute, and null is replaced by an
					// empty string so the case-insensitive matches below fall through to the
					// defaults; for example, status "pending" gives Pending and status "Done"
					// gives Created.
					String status = attributes.getValue(VPLMJLogProposalStrings.STATUS_ATTR);
					String Action = attributes.getValue(VPLMJLogProposalStrings.ACTION_ATTR);
					if (status == null) status = "";
					if (Action == null) Action = "";
					_CurrentProposal = VPLMJLogProposalServices.CreateProposal(); 
                    // Matching ignores case. An unknown or missing status falls back to Created.
                    IVPLMProposalRecord.ProposalStatus statusOut = 
                        IVPLMProposalRecord.ProposalStatus.Created;
                    if (status.equalsIgnoreCase(VPLMJLogProposalStrings.STATUS_CREATED_VAL))
                    {
                        statusOut = IVPLMProposalRecord.ProposalStatus.Created;
                    }
                    else if (status.equalsIgnoreCase(VPLMJLogProposalStrings.STATUS_PENDING_VAL))
                    {
                        statusOut = IVPLMProposalRecord.ProposalStatus.Pending;
                    }
                    else if (status.equalsIgnoreCase(VPLMJLogProposalStrings.STATUS_INTEGRATED_VAL))
                    {
                        statusOut = IVPLMProposalRecord.ProposalStatus.Integrated;
                    }
                    else if (status.equalsIgnoreCase(VPLMJLogProposalStrings.STATUS_REFUSED_VAL))
                    {
                        statusOut = IVPLMProposalRecord.ProposalStatus.Refused;
                    }
                    else if (status.equalsIgnoreCase(VPLMJLogProposalStrings.STATUS_FAILED_VAL))
                    {
                        statusOut = IVPLMProposalRecord.ProposalStatus.Failed;
                    }
                    _CurrentProposal.setStatus(statusOut);
    				// get
    				IVPLMProposalRecord.ActionType ActionOut = IVPLMProposalRecord.ActionType.Insert;
    				// Matching ignores case. An unknown or missing action falls back to Insert.
    				if (Action.equalsIgnoreCase(VPLMJLogProposalStrings.ACTION_INSERT_VAL))
    				{
    					ActionOut = IVPLMProposalRecord.ActionType.Insert;
    				}
    				else if (Action.equalsIgnoreCase(VPLMJLogProposalStrings.ACTION_REPLACE_VAL))
    				{
    					ActionOut = IVPLMProposalRecord.ActionType.Replace;
    				}
    				else if (Action.equalsIgnoreCase(VPLMJLogProposalStrings.ACTION_ATTACH_VAL))
    				{
    					ActionOut = IVPLMProposalRecord.ActionType.Attach;
    				}
    				// & set
    				_CurrentProposal.setActionType(ActionOut);
				}
				else
					throw new SAXException("invalid attributes on proposal tag. Wrong nb attributes");
			}
			// todo else truc error: unknown parent tag
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.SOURCE_ELEM))
		{
			String parent = (String) _XMLElementList.lastElement();
			if (   (_XMLElementList.size() == 2)
			    && (parent.equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
			    )
			{
			}			
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.TARGET_ELEM))
		{
			String parent = (String) _XMLElementList.lastElement();
			if (   (_XMLElementList.size() == 2)
			    && (parent.equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
			    )
			{
			}		
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.ALIAS_ELEM))
		{
			if (_XMLElementList.size() == 2)
			{
				String parent = (String) _XMLElementList.lastElement();
				if (parent.equalsIgnoreCase(VPLMJLogProposalStrings.SOURCE_ELEM))
				{
				}
				else if (parent.equalsIgnoreCase(VPLMJLogProposalStrings.TARGET_ELEM))
				{
				}
			}
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.ID_ELEM))
		{
			if (_XMLElementList.size() == 3)
			{
				String parent = (String) _XMLElementList.lastElement();
				if (parent.equalsIgnoreCase(VPLMJLogProposalStrings.SOURCE_ELEM))
				{
				}
				else if (parent.equalsIgnoreCase(VPLMJLogProposalStrings.TARGET_ELEM))
				{
				}
			}
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.COMMENTS_ELEM))
		{
			if (		(_XMLElementList.size() == 2) 
		        	&& (((String) _XMLElementList.lastElement()).equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
				)
            {
			}
		}
		else if (QName.equalsIgnoreCase(VPLMJLogProposalStrings.DIAGNOSTIC_ELEM))
		{
			if (		(_XMLElementList.size() == 2)
				&& (((String) _XMLElementList.lastElement()).equalsIgnoreCase(VPLMJLogProposalStrings.PROPOSAL_ELEM))
				)
            {
			}
		}
		
		// Pushed last so that the checks above find the parent on top of the stack.
		_XMLElementList.add(QName);		
	  }
	    
	    public void endDocument()
        throws SAXException
		{
			super.endDocument();
		}
		public void startDocument()
        throws SAXException
		{
			super.startDocument();
		}
				   
	// members 
	
	private Vector 					_XMLElementList;
	private IVPLMLogProposalRecord 	_LogProposal ;
	/**
	 * The proposal being filled between its start and end tags; it is appended at the proposal end
	 * tag and replaced at the next proposal start.
	 */
	private IVPLMProposalRecord	 	_CurrentProposal ;

 	private String	_CurrentPhyId ;
	private String	_CurrentLogId;
  	private String  _CurrentComments ;
	


}
