/*
 * Describes one proposal of a log: its action and status, a source and a target each identified by
 * an alias and an id, free comments and a diagnostic. ActionType and ProposalStatus are
 * enumerations built from static instances with private constructors, so those instances are the
 * only values and can be compared with ==.
 */
package com.lanvebex.VPLMJSRMProposeXML;

public interface IVPLMProposalRecord 
{
    public static class ActionType
    {
        public final static ActionType Insert   = new ActionType(0);
        public final static ActionType Replace  = new ActionType(1);
        public final static  ActionType Attach  = new ActionType(2);

        private ActionType(int val)
        {
            value = val;
        }
        /**
         * Gives the same spelling as the matching ACTION_*_VAL constant the handler parses; for
         * example, value 1 gives Replace.
         */
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();

            switch(value)
            {
                case 0:
                    buffer.append("Insert");
                    break;
                case 1:
                    buffer.append("Replace");
                    break;
                case 2:
                    buffer.append("Attach");
                    break;            
            }

            return buffer.toString();          
        }
        private int value = 0;
    }

    public static class ProposalStatus
    {
        /**
         * Created is also what the handler assigns when the status attribute matches none of these
         * names.
         */
        public final static ProposalStatus Created     = new ProposalStatus(0);
        public final static ProposalStatus Pending     = new ProposalStatus(1);
        public final static ProposalStatus Integrated  = new ProposalStatus(2);
        public final static ProposalStatus Refused     = new ProposalStatus(3);
        public final static ProposalStatus Failed      = new ProposalStatus(4);

        private ProposalStatus(int val)
        {
            value = val;
        }
        private int value = 0;

        /**
         * Gives the same spelling as the matching STATUS_*_VAL constant; for example, value 3
         * gives Refused.
         */
        public String toString()
        {
            StringBuffer buffer = new StringBuffer();

             switch(value)
             {
                 case 0:
                     buffer.append("Created");
                     break;
                 case 1:
                     buffer.append("Pending");
                     break;
                 case 2:
                     buffer.append("Integrated");
                     break;
                 case 3:
                     buffer.append("Refused");
                     break;
                 case 4:
                     buffer.append("Failed");
                     break;            
             }

            return buffer.toString();    
  
        }
    }
    /**
     * The handler fills these from XML attributes and element text, and reads the alias and
     * diagnostic getters first so that text split across calls is appended.
     */
    public void setActionType(ActionType action);
    public ActionType getActionType();

    public void setStatus(ProposalStatus status);
    public ProposalStatus getStatus();

    public void setSourceAlias(String alias);
    public String getSourceAlias();

    public void setSourceId(String sId);
    public String getSourceId();

    public void setTargetAlias(String alias);
    public String getTargetAlias();

    public void setTargetId(String tId);
    public String getTargetId(); 

    public void setComments(String comments);
    public String getComments();

    public void setDiagnostic(String diag);
    public String getDiagnostic();
 }
