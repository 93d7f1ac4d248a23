package com.lanvebex.VPLMJSRMProposeXML;

import java.util.Iterator;

/**
 * IVPLMLogProposalRecord is the top level object in the LogProposal objects
 * family.
 */
public interface IVPLMLogProposalRecord   {

   /** appends a proposal to the set of proposals already stored in this Log */
   public void append(IVPLMProposalRecord proposalrecord);

   /** Returns an iterator on all the Proposal Records stored in this Log */
   public Iterator getProposals();

   /** Returns the records count */
   public int count();

   /** Returns the proposal at index n */
   public IVPLMProposalRecord getProposal(int n);

   /** Removes the proposal at index n */
   public IVPLMProposalRecord removeProposal(int n);

   /** gets the format version */
   public Integer getVersion();

   /** sets the format version */
   public void setVersion(Integer version);

   /**
    * Holds the validation id. It is written encoded as the validation_id element and compared
    * against the current ids by VPLMJLogProposalServices.IsValidLogProposal.
    */
   public String  GetValidationId();
   public void SetValidationId(String sIds);
}
