/*
 * Tests the proposal log services against fixed XML. log builds a two-proposal record whose texts
 * need escaping and include a non-ASCII letter. xml writes any record through the writer
 * interface, and the two read helpers parse bytes or text from a storage of one stream. The cases
 * cover the exact written layout, a write-then-read round trip, and checks of a log against ids.
 * They also cover terminated ids in logs below version 3, input that reads as null, fallback and
 * case-insensitive enum values, bad ids, and writing records whose ids are missing.
 */
package com.lanvebex.VPLMJSRMProposeXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvebex.Tools.Stream_Exception;
import com.lanvebex.vplm.data.interfaces.IPLMStreamData;
import com.lanvebex.vplm.data.stream.PLMxByteData;
import com.lanvebex.vplm.data.stream.PLMxStreamStorage;

import org.junit.Test;

public class VPLMJLogProposalServicesTest
{
	// hex of the UTF-8 bytes of PLMIDV, PLMID1, PLMID2 and OTHER
	private static final String HEX_PLMIDV = "504C4D494456";
	private static final String HEX_PLMID1 = "504C4D494431";
	private static final String HEX_PLMID2 = "504C4D494432";
	private static final String HEX_OTHER = "4F54484552";

	private static IVPLMProposalRecord proposal(IVPLMProposalRecord.ActionType action, IVPLMProposalRecord.ProposalStatus status,
			String sourceAlias, String sourceId, String targetAlias, String targetId, String comments, String diagnostic)
	{
		IVPLMProposalRecord p = VPLMJLogProposalServices.CreateProposal();
		p.setActionType(action);
		p.setStatus(status);
		p.setSourceAlias(sourceAlias);
		p.setSourceId(sourceId);
		p.setTargetAlias(targetAlias);
		p.setTargetId(targetId);
		p.setComments(comments);
		p.setDiagnostic(diagnostic);
		return p;
	}

	/**
	 * The first proposal's alias, comments and diagnostic hold &, < and >, and the second target
	 * alias ends in a non-ASCII letter. This lets the layout and round-trip tests cover both
	 * escaping and UTF-8.
	 */
	private static IVPLMLogProposalRecord log()
	{
		IVPLMLogProposalRecord log = VPLMJLogProposalServices.CreateLogProposal();
		log.SetValidationId("PLMIDV");
		log.append(proposal(IVPLMProposalRecord.ActionType.Replace, IVPLMProposalRecord.ProposalStatus.Pending,
				"a & b", "PLMID1", "T", "PLMID2", "<c>", "d & e"));
		log.append(proposal(IVPLMProposalRecord.ActionType.Attach, IVPLMProposalRecord.ProposalStatus.Failed,
				"S2", "PLMID2", "T2 \u00e9", "PLMID1", "", "f"));
		return log;
	}

	/**
	 * The cast lets it write a proposal record as well as a log, which testWriteWithoutIds relies
	 * on. The bytes are decoded as UTF-8 to match the declaration the log writer emits.
	 */
	private static String xml(Object record) throws Exception
	{
		return new String(VPLMJLogProposalServices.CreateXMLFromLogProposal((IVPLMRecordXMLWriter) record).getData(), "UTF-8");
	}

	/**
	 * Wraps the bytes in a storage of one stream. The service gives null for input it rejects,
	 * which several tests assert.
	 */
	private static IVPLMLogProposalRecord read(IPLMStreamData data)
	{
		return VPLMJLogProposalServices.CreateLogProposalFromXML(new PLMxStreamStorage(new IPLMStreamData[] { data }));
	}

	private static IVPLMLogProposalRecord read(String xml) throws Exception
	{
		return read(new PLMxByteData("xml", xml.getBytes("UTF-8")));
	}

	/**
	 * Puts a newline between items but none after the last, so an empty last item adds a trailing
	 * newline. Nested calls flatten a proposal's lines into the document.
	 */
	private static String lines(String[] lines)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			buffer.append(i == 0 ? "" : "\n").append(lines[i]);
		return buffer.toString();
	}

	/**
	 * Each id argument is a whole line of markup, either an id element with CDATA or an empty id
	 * element, because the tests write ids in both forms.
	 */
	private static String[] proposalLines(String indent, String attributes, String sourceAlias, String sourceId,
			String targetAlias, String targetId, String comments, String diagnostic)
	{
		return new String[] {
			indent + "<proposal " + attributes + ">",
			indent + "  <source>",
			indent + "    <alias>" + sourceAlias + "</alias>",
			indent + "    " + sourceId,
			indent + "  </source>",
			indent + "  <target>",
			indent + "    <alias>" + targetAlias + "</alias>",
			indent + "    " + targetId,
			indent + "  </target>",
			indent + "  <comments>" + comments + "</comments>",
			indent + "  <diagnostic>" + diagnostic + "</diagnostic>",
			indent + "</proposal>" };
	}

	@Test
	public void testWriteLog() throws Exception
	{
		// Ids appear as hex digits of their UTF-8 bytes with no terminator, and text values come
		// escaped. The non-ASCII letter stays as it is because the output is UTF-8.
		String[] first = proposalLines("  ", "action=\"Replace\" status=\"Pending\"", "a &amp; b",
				"<id><![CDATA[" + HEX_PLMID1 + "]]></id>", "T", "<id><![CDATA[" + HEX_PLMID2 + "]]></id>", "&lt;c&gt;", "d &amp; e");
		String[] second = proposalLines("  ", "action=\"Attach\" status=\"Failed\"", "S2",
				"<id><![CDATA[" + HEX_PLMID2 + "]]></id>", "T2 \u00e9", "<id><![CDATA[" + HEX_PLMID1 + "]]></id>", "", "f");
		// Attributes come out in name order, so action precedes status and version precedes the
		// namespace attributes. Each level indents by two spaces, and the final empty item stands
		// for the newline after the root closes.
		String expected = lines(new String[] {
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
			"<log_proposal version=\"3\" xmlns=\"http://www.3ds.com\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:schemaLocation=\"http://www.3ds.com LogProposal.xsd\">",
			"  <validation_id><![CDATA[" + HEX_PLMIDV + "]]></validation_id>",
			lines(first), lines(second),
			"</log_proposal>", "" });
		assertEquals(expected, xml(log()));
	}

	@Test
	public void testReadWrittenLog() throws Exception
	{
		IVPLMLogProposalRecord original = log();
		IVPLMLogProposalRecord read = read(VPLMJLogProposalServices.CreateXMLFromLogProposal((IVPLMRecordXMLWriter) original));
		// A newly created log reads back as version 3. assertSame holds because the enum values
		// read back are the same constants.
		assertEquals(new Integer(3), read.getVersion());
		assertEquals("PLMIDV", read.GetValidationId());
		assertEquals(2, read.count());
		for (int i = 0; i < 2; i++)
		{
			IVPLMProposalRecord o = original.getProposal(i);
			IVPLMProposalRecord r = read.getProposal(i);
			assertSame(o.getActionType(), r.getActionType());
			assertSame(o.getStatus(), r.getStatus());
			assertEquals(o.getSourceAlias(), r.getSourceAlias());
			assertEquals(o.getSourceId(), r.getSourceId());
			assertEquals(o.getTargetAlias(), r.getTargetAlias());
			assertEquals(o.getTargetId(), r.getTargetId());
			assertEquals(o.getComments(), r.getComments());
			assertEquals(o.getDiagnostic(), r.getDiagnostic());
		}
	}

	@Test
	public void testCheckLogAgainstIds()
	{
		IVPLMLogProposalRecord log = VPLMJLogProposalServices.CreateLogProposal();
		log.SetValidationId("A,B,C,D");
		// A log below version 3 is accepted whatever ids it is checked against.
		log.setVersion(new Integer(2));
		assertTrue(VPLMJLogProposalServices.IsValidLogProposal(log, "X,Y,Z,W"));

		log.setVersion(new Integer(3));
		assertTrue(VPLMJLogProposalServices.IsValidLogProposal(log, "A,B,C,D"));
		assertFalse(VPLMJLogProposalServices.IsValidLogProposal(log, "A,X,C,D"));

		// The empty second field matches B, but the third field C against X still makes the check
		// fail.
		log.SetValidationId("A,,C,D");
		assertTrue(VPLMJLogProposalServices.IsValidLogProposal(log, "A,B,C,D"));
		assertFalse(VPLMJLogProposalServices.IsValidLogProposal(log, "A,B,X,D"));
	}

	@Test
	public void testReadLogBelowVersion3() throws Exception
	{
		String xml = "<log_proposal version=\"1\" owner=\"o\"><proposal status=\"Created\" action=\"Insert\">"
				+ "<source><id><![CDATA[%s]]></id></source></proposal></log_proposal>";
		// Below version 3 each id must end with the 00 terminator byte, which the reader strips.
		// Without it the whole read gives null.
		IVPLMLogProposalRecord log = read(String.format(xml, HEX_PLMID1 + "00"));
		assertEquals("PLMID1", log.getProposal(0).getSourceId());
		assertNull(read(String.format(xml, HEX_PLMID1)));
	}

	@Test
	public void testRejectedRootAndEmptyStorage() throws Exception
	{
		// Both roots read as null, and so does a storage holding no streams.
		assertNull(read("<log_proposal version=\"3\"/>"));
		assertNull(read("<log_proposal version=\"3\" a=\"1\" b=\"2\"/>"));
		assertNull(VPLMJLogProposalServices.CreateLogProposalFromXML(new PLMxStreamStorage(new IPLMStreamData[0])));
	}

	@Test
	public void testStatusAndActionValues() throws Exception
	{
		// An unknown status reads as Created and an unknown action as Insert, and known names
		// match regardless of case.
		IVPLMLogProposalRecord log = read("<log_proposal version=\"3\" owner=\"o\">"
				+ "<proposal status=\"Lost\" action=\"Move\"/><proposal status=\"rEFUSED\" action=\"ATTACH\"/></log_proposal>");
		assertSame(IVPLMProposalRecord.ProposalStatus.Created, log.getProposal(0).getStatus());
		assertSame(IVPLMProposalRecord.ActionType.Insert, log.getProposal(0).getActionType());
		assertSame(IVPLMProposalRecord.ProposalStatus.Refused, log.getProposal(1).getStatus());
		assertSame(IVPLMProposalRecord.ActionType.Attach, log.getProposal(1).getActionType());
	}

	@Test
	public void testReadBadIds() throws Exception
	{
		String xml = "<log_proposal version=\"3\" owner=\"o\"><proposal status=\"Created\" action=\"Insert\">"
				+ "<source><id><![CDATA[%s]]></id></source><target><id><![CDATA[" + HEX_PLMID2 + "]]></id></target>"
				+ "</proposal></log_proposal>";
		// Digits that are not hexadecimal make the whole read null. A well-formed hex source id
		// can still read back as a null source id while the target id reads normally.
		assertNull(read(String.format(xml, "5Z")));
		IVPLMProposalRecord p = read(String.format(xml, HEX_OTHER)).getProposal(0);
		assertNull(p.getSourceId());
		assertEquals("PLMID2", p.getTargetId());
	}

	@Test
	public void testWriteWithoutIds() throws Exception
	{
		// The test expects Stream_Exception, the exception StreamNT throws for a null id.
		IVPLMLogProposalRecord log = log();
		log.SetValidationId(null);
		try
		{
			xml(log);
			fail("a log with no validation id was written");
		}
		catch (Stream_Exception e)
		{
		}

		// Null ids are written as empty id elements. A proposal written alone has no XML
		// declaration, no top-level indentation and no trailing newline.
		IVPLMProposalRecord p = proposal(IVPLMProposalRecord.ActionType.Insert, IVPLMProposalRecord.ProposalStatus.Integrated,
				"S", null, "T", null, "c", "d");
		assertEquals(lines(proposalLines("", "action=\"Insert\" status=\"Integrated\"", "S", "<id/>", "T", "<id/>", "c", "d")), xml(p));
	}
}
