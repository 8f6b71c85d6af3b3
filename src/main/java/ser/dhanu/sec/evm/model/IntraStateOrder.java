package ser.dhanu.sec.evm.model;

/**
 * Public-field record of an order between two districts, with ids, names, AllocateBU and
 * AllocateCU values, times, model and make, plus a section flag defaulting to false.
 */
public class IntraStateOrder {

    public String Slno;
    public String OrderNo;
    public String assignedDateTime;
    public String orderDateTime;
    public String Model;
    public String Make;
    public String FromDistrictID;
    public String ToDistrictID;
    public String AllocateBU;
    public String AllocateCU;
    public String FromDistrictName;
    public String ToDistrictName;
    public boolean section = false;
}
