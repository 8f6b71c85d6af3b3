package ser.dhanu.sec.evm.model;

/**
 * Public-field order record of strings for ids, times, warehouse, model and make, with a false
 * section flag.
 */
public class Order {
    public String Slno;
    public String OrderNo;
    public String AssignedDateTime;
    public String OrderDateTime;
    public String WHCode;
    public String Model;
    public String Make;
    public String DistrictID;
    public boolean section = false;
}
