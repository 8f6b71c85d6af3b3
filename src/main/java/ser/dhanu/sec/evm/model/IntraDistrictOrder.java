package ser.dhanu.sec.evm.model;

/**
 * Public-field record of an order between a from and a to district and block. It keeps both the id
 * and the name of each, AllocateBU and AllocateCU values, times, model and make as strings, and a
 * section flag defaulting to false.
 */
public class IntraDistrictOrder {
    public String Slno;
    public String OrderNo;
    public String assignedDateTime;
    public String orderDateTime;
    public String Model;
    public String Make;
    public String FromDistrictID;
    public String FromBlockID;
    public String ToDistrictID;
    public String ToBlockID;
    public String AllocateBU;
    public String AllocateCU;
    public String FromDistrictName;
    public String FromBlockName;
    public String ToDistrictName;
    public String ToBlockName;
    public boolean section = false;
}
