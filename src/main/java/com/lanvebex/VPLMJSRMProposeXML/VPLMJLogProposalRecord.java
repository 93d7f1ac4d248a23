/*
 * Holds a log's proposals in insertion order, together with its format version and validation id,
 * and writes the whole log as XML. The output is a root element carrying the version and schema
 * attributes, then a validation_id element, then each proposal writing itself through the same
 * writer.
 */
package com.lanvebex.VPLMJSRMProposeXML;

import com.lanvebex.Tools.Stream_Exception;
import com.lanvebex.Tools.VPLMJLogStreamUnstream;
import com.matrixone.jsystem.xml.IWriter;
import com.matrixone.jsystem.xml.NotWellFormedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * holds all the proposals of a log
 */

public class VPLMJLogProposalRecord implements IVPLMLogProposalRecord, IVPLMRecordXMLWriter
{ 
	public void append(IVPLMProposalRecord proposalrecord)
	{
		_list.add(proposalrecord);
	}
	
	public VPLMJLogProposalRecord()
	{
        _list = new ArrayList();
        // -1 is below every real format version until setVersion is called, for example by the
        // handler.
        _version = new Integer(-1);
	}

    public Integer getVersion()     { return _version ; }
    public void setVersion(Integer version)  
    {   
       _version = version;
    }
    
    public int count()
    { return _list.size(); }
    
    public IVPLMProposalRecord getProposal(int n)
    {
    	// n runs from 0 to count()-1; outside that range the list throws.
    	return (IVPLMProposalRecord)_list.get(n);
    } 
    public Iterator getProposals()
    {
    	return _list.iterator();
    }
    
    public IVPLMProposalRecord removeProposal(int n)
    {
        return (IVPLMProposalRecord)_list.remove(n);
    }
    
	public void write(IWriter writer) throws Stream_Exception
	{
		try
		{
			writer.writeStartDocument(false);	
            writer.writeStartElement( VPLMJLogProposalStrings.LOG_PROPOSAL_ELEM);              
            // The version attribute is always VERSION_VALIDATION_VAL, not _version, so a log read
            // back takes the UnstreamNT path that matches the StreamNT below.
            writer.writeAttribute(VPLMJLogProposalStrings.VERSION_ATTR, VPLMJLogProposalStrings.VERSION_VALIDATION_VAL);
            writer.writeAttribute(VPLMJLogProposalStrings.XMLNS_ATTR, VPLMJLogProposalStrings.XMLNS_VAL);
            writer.writeAttribute(VPLMJLogProposalStrings.XMLNS_XSI_ATTR,VPLMJLogProposalStrings.XMLNS_XSI_VAL);
            writer.writeAttribute(VPLMJLogProposalStrings.SCHEMA_LOCATION_ATTR, VPLMJLogProposalStrings.SCHEMA_LOCATION_VAL); 
              
            writer.writeStartElement(VPLMJLogProposalStrings.VALIDATION_ID_ELEM);                
            String sStr = VPLMJLogStreamUnstream.StreamNT(_validation_id);                  
            writer.writeCData(sStr);
            writer.writeEndElement();  
                
	               
            // streams each childs                        
                  Iterator iteratorProp = _list.iterator();
            	  while(iteratorProp.hasNext())          	  
            	  {            	     
            		// Each stored proposal must implement IVPLMRecordXMLWriter, or this cast
            		// throws ClassCastException.
            		IVPLMRecordXMLWriter record = (IVPLMRecordXMLWriter) iteratorProp.next();
            		record.write(writer);
            	  }      
            
                   
            
            writer.writeEndElement();
            writer.writeEndDocument();
		}
		catch (NotWellFormedException n)
		{
			// Well-formedness and I/O failures are only printed, so write returns normally after
			// them.
			n.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}

    public String GetValidationId(){ return _validation_id;}

    public void SetValidationId(String sId){_validation_id = sId;}
    
	// Members
	
	private  List  _list;
    private Integer _version;
    private String  _validation_id;
}
