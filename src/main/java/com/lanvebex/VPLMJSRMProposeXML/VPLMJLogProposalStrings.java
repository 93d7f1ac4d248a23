/*
 * Names of the elements and attributes of the proposal log XML, with their allowed values, shared
 * by the writer and the SAX handler so both sides use the same spelling.
 */
package com.lanvebex.VPLMJSRMProposeXML;

public class VPLMJLogProposalStrings
{
	// LogProposal
    public static final String LOG_PROPOSAL_ELEM				= "log_proposal" ;  
 
    public static final String VALIDATION_ID_ELEM = "validation_id";
    
	public static final String PROPOSAL_ELEM				= "proposal" ;   
	
	//- ----------------------------------------------- Proposal
	public static final String SOURCE_ELEM				= "source"   ;		
	public static final String TARGET_ELEM				= "target"   ;		
	public static final String ALIAS_ELEM				= "alias"   ;		
	public static final String ID_ELEM					= "id"   ;		
	public static final String COMMENTS_ELEM			= "comments" ; 
	public static final String DIAGNOSTIC_ELEM			= "diagnostic" ;
	
	public static final String VERSION_ATTR				= "version" ;
    public static final String VERSION_INITIAL_VAL		= "1" ;
    /**
     * For logs whose version is below this value, ids and the validation id go through Unstream,
     * and IsValidLogProposal accepts them without comparing ids; the writer always stamps this
     * value.
     */
    public static final String VERSION_VALIDATION_VAL		= "3" ;
    
	public static final String STATUS_ATTR						   = "status" ;
	/**
	 * Matched against the status attribute ignoring case; any other value reads as Created.
	 */
	public static final String STATUS_CREATED_VAL 		     = "Created" ;
	public static final String STATUS_PENDING_VAL		     	= "Pending" ;
	public static final String STATUS_INTEGRATED_VAL         = "Integrated" ;
	public static final String STATUS_REFUSED_VAL		       = "Refused" ;
    public static final String STATUS_FAILED_VAL		     	= "Failed" ;
    
	public static final String ACTION_ATTR					       = "action" ;
    /**
     * Matched ignoring case; an unmatched action attribute reads as Insert.
     */
    public static final String ACTION_INSERT_VAL			     = "Insert" ;
    public static final String ACTION_REPLACE_VAL			    = "Replace" ;
    public static final String ACTION_ATTACH_VAL			    = "Attach" ;
    
    /**
     * These namespace and schema attributes are only written on the root; the handler does not
     * read them back.
     */
    public static final String XMLNS_ATTR           = "xmlns";
    public static final String XMLNS_VAL          = "http://www.3ds.com";
    public static final String XMLNS_XSI_ATTR           = "xmlns:xsi";
    public static final String XMLNS_XSI_VAL          = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String SCHEMA_LOCATION_ATTR           = "xsi:schemaLocation";
    public static final String SCHEMA_LOCATION_VAL          = "http://www.3ds.com LogProposal.xsd";    
    
	
}
