package com.lanvebex.VPLMJSRMProposeXML;

import com.lanvebex.Tools.Stream_Exception;
import com.lanvebex.vplm.data.interfaces.IPLMStreamData;
import com.lanvebex.vplm.data.stream.PLMxByteData;
import com.lanvebex.vplm.data.stream.PLMxStreamException;
import com.lanvebex.vplm.data.stream.PLMxStreamStorage;
import com.matrixone.jsystem.xml.ConfigurationException;
import com.matrixone.jsystem.xml.Factory;
import com.matrixone.jsystem.xml.IWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * provides the services
 */

public class VPLMJLogProposalServices 
{
	/**
	 * Only the first stream is read. The result is null when the storage holds no stream, the root
	 * is rejected, or any parse or stream error occurs.
	 */
	public static  IVPLMLogProposalRecord CreateLogProposalFromXML(PLMxStreamStorage xmlSrcStorage)
	{
	    IVPLMLogProposalRecord logRecord = null;

	    try
	    {
	       // creates a new parser for reading xml
	       XMLReader parser = XMLReaderFactory.createXMLReader();
	       // external entities are never resolved
	       parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	       parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

	       // prepares memory stream for reading
	       xmlSrcStorage.open("r");

	        // checks that the storage holds at least one stream
	       if  (xmlSrcStorage.getIndexsize() > 0)
	       {
	           // reads the content of the first stream (always)
	           byte[] ValidXmlContent = xmlSrcStorage.readStream  (0) ;  

	           // makes a String from the bytes
	           String validXmlContentStr = new String(ValidXmlContent, "UTF-8").trim();

             // performs the content source
	           InputSource src = new InputSource(new ByteArrayInputStream(validXmlContentStr.getBytes("UTF-8")));
	           // The content is decoded as UTF-8, the writer's encoding, and trimmed. Whitespace
	           // before an XML declaration would make the parse fail.
	           VPLMJLogProposalHandler handler =  new VPLMJLogProposalHandler();

	           // errorHandler replic of ContentHandler
	           parser.setContentHandler(handler); 
	           // With DefaultHandler, recoverable errors and warnings are ignored, and only fatal
	           // errors stop the parse.
	           parser.setErrorHandler(handler); 

	           // SAX run
	           parser.parse(src) ;
	            
	           // if success gets the new instance of the LogProposal
	           logRecord = handler.getLogProposal();
	       }
	    }
	    catch(SAXException e)
	    {
	       e.printStackTrace();
	    }
	    catch(PLMxStreamException e)
	    {
	       e.printStackTrace();
	    }
	    catch(IOException e)
	    {
	       e.printStackTrace();
	    }
	    finally
	    {
	       // closes the stream, also when the parse fails
	       xmlSrcStorage.close();
	    }

	    return logRecord;
	}
	/**
	 * Output is UTF-8 with sorted attributes and a two-space indent. The result is null when the
	 * writer factory cannot be created.
	 */
	public static IPLMStreamData CreateXMLFromLogProposal(IVPLMRecordXMLWriter proposalXML) throws Stream_Exception
	{
		PLMxByteData logData = null;
		try
		{
				Factory f = Factory.createInstance("com.matrixone.jsystem.xml.impl.FactoryImpl"); 
				ByteArrayOutputStream bdata = new ByteArrayOutputStream();
			
				Map mProp=new HashMap();
				mProp.put("CATEncoding","UTF-8");
				mProp.put("CATSortAttributes",Boolean.TRUE);
				mProp.put("CATIndentationCharacter",new Character(' '));
				mProp.put("CATIndentation",new Integer(2));

				IWriter iwriter = f.createWriter(f.createOutputSource(bdata), mProp);
				proposalXML.write(iwriter);
				
				logData = new PLMxByteData("xml", bdata.toByteArray());
				
		}
		catch (ConfigurationException e)
		{
			// todo: don't know what to do
			e.printStackTrace();
		}
		
		return logData;
	}	
	
	public static IVPLMLogProposalRecord CreateLogProposal()
	{
		return new VPLMJLogProposalRecord();		
	}
	public static IVPLMProposalRecord CreateProposal()
	{
		return new VPLMJProposalRecord();
	}	
	
	// returns the next field and skips the separator following it
	private static String getNextToken(StringTokenizer StrToken, String sSep)
	{
	    // The tokenizer also returns separators as tokens. If a separator comes first, the field
	    // is empty and that separator is consumed. Otherwise the separator after the field is
	    // skipped. For example, "a,,c" gives "a", "", "c", and an exhausted tokenizer gives "".
	    String nextToken ="";
	    try
	    {
	        nextToken = StrToken.nextToken();
	        if (nextToken.equals(sSep)) 
	            return "";
	        StrToken.nextToken();
	       
	    }
	    catch(NoSuchElementException e)
	    {
	       // do nothing
	    }
	    return nextToken;
	}
	
   /**
    * Logs below version 3 are always valid. Otherwise the saved validation id and sIds must both
    * be non-null. If the saved second field is empty, only fields 1, 3 and 4 are compared, so
    * "A,,C,D" accepts "A,B,C,D". If it is not empty, the whole strings must be equal.
    */
   public static boolean IsValidLogProposal(IVPLMLogProposalRecord LogProp, String sIds )
	{
	    boolean bReturn = false;
	    
	    Integer iVersionInitial = new Integer(VPLMJLogProposalStrings.VERSION_VALIDATION_VAL);
	    Integer iVersionLog = LogProp.getVersion();
	    if(iVersionInitial.intValue() > iVersionLog.intValue())
	        bReturn = true;
	    else
	    {
	        String sSep = ",";
	        StringTokenizer StrTokSav = new StringTokenizer(LogProp.GetValidationId(), sSep, true);
	        StringTokenizer StrTokCurrent = new StringTokenizer(sIds, sSep, true);
	        String sSavR1 = getNextToken(StrTokSav, sSep);
	        String sCurR1 = getNextToken(StrTokCurrent, sSep);
	        String sSavR2 = getNextToken(StrTokSav, sSep);
	        String sCurR2 = getNextToken(StrTokCurrent, sSep);
	        String sSavR3 = getNextToken(StrTokSav, sSep);
	        String sCurR3 = getNextToken(StrTokCurrent, sSep);
	        String sSavR4 = getNextToken(StrTokSav, sSep);
	        String sCurR4 = getNextToken(StrTokCurrent, sSep);
	        
	        // saved id without a second field: the second field is not compared
	        if (sSavR2.equals(""))
	            bReturn = sCurR1.equals(sSavR1) && sCurR3.equals(sSavR3) && sCurR4.equals(sSavR4);
	        else
	            // comparaison stricte 
	            bReturn = LogProp.GetValidationId().equals(sIds);      
	    }
	    return bReturn;
	}		
	
}
