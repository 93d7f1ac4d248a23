/*
 * Shows the round trip of a proposal log. main builds a log from a validation id and two proposals
 * made by proposal, then turns it into a single XML stream and prints that text. It then parses
 * the text back from a storage holding that one stream, prints each proposal it reads, and checks
 * whether the log holds for its own ids and for other ids. The writer's only input is the built
 * log, and the reader's only input is the bytes the writer yields.
 */
import com.lanvebex.VPLMJSRMProposeXML.IVPLMLogProposalRecord;
import com.lanvebex.VPLMJSRMProposeXML.IVPLMProposalRecord;
import com.lanvebex.VPLMJSRMProposeXML.IVPLMRecordXMLWriter;
import com.lanvebex.VPLMJSRMProposeXML.VPLMJLogProposalServices;
import com.lanvebex.vplm.data.interfaces.IPLMStreamData;
import com.lanvebex.vplm.data.stream.PLMxStreamStorage;

import java.util.Iterator;

/**
 * Builds a log of two proposals, writes it as XML, reads it back and checks it against the ids.
 */
public class LogProposalExample
{
	public static void main(String[] args) throws Exception
	{
		// Four comma-separated fields. The tests show that a version 3 log matches given ids only
		// when each of its non-empty fields equals the field in the same place.
		String sIds = "PLMID-0001,Designer,ProjectA,CommonSpace";

		IVPLMLogProposalRecord log = VPLMJLogProposalServices.CreateLogProposal();
		log.SetValidationId(sIds);
		log.append(proposal(IVPLMProposalRecord.ActionType.Insert, IVPLMProposalRecord.ProposalStatus.Created,
				"Bracket", "PLMID(4F2A,L01,Part,1)", "Assembly", "PLMID(7C10,L02,Product,1)", "new bracket", "ok"));
		// The alias and comments contain <, > and &, which the writer escapes and the reader
		// restores. The empty diagnostic is written as an empty element pair.
		log.append(proposal(IVPLMProposalRecord.ActionType.Replace, IVPLMProposalRecord.ProposalStatus.Pending,
				"Bolt M6", "PLMID(5B03,L03,Part,2)", "Bolt M5", "PLMID(5B02,L04,Part,1)", "bolt size <M6> & thread", ""));

		// writes the log as XML
		IPLMStreamData data = VPLMJLogProposalServices.CreateXMLFromLogProposal((IVPLMRecordXMLWriter) log);
		System.out.println(new String(data.getData(), "UTF-8"));

		// reads it back
		IVPLMLogProposalRecord read = VPLMJLogProposalServices.CreateLogProposalFromXML(
				new PLMxStreamStorage(new IPLMStreamData[] { data }));
		System.out.println("version " + read.getVersion() + ", validation id " + read.GetValidationId());
		// A raw Iterator, so each element must be cast to the proposal record type.
		Iterator proposals = read.getProposals();
		while (proposals.hasNext())
		{
			IVPLMProposalRecord p = (IVPLMProposalRecord) proposals.next();
			System.out.println(p.getActionType() + " " + p.getStatus()
					+ " | source " + p.getSourceAlias() + " " + p.getSourceId()
					+ " | target " + p.getTargetAlias() + " " + p.getTargetId()
					+ " | comments " + p.getComments() + " | diagnostic " + p.getDiagnostic());
		}

		// checks the log against the current ids
		System.out.println("valid for " + sIds + ": " + VPLMJLogProposalServices.IsValidLogProposal(read, sIds));
		String sOther = "PLMID-0002,Designer,ProjectB,CommonSpace";
		// This differs from sIds in the first and third fields, so the check on this version 3 log
		// should print false.
		System.out.println("valid for " + sOther + ": " + VPLMJLogProposalServices.IsValidLogProposal(read, sOther));
	}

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
}
