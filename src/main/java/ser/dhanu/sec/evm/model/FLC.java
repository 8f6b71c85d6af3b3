package ser.dhanu.sec.evm.model;

/**
 * Public-field record of identifiers, assigned, start, end and order times, warehouse code, model
 * and make, all strings, plus a section flag defaulting to false.
 */
public class FLC {
    public String Slno;
    public String AnnouncementID;
    public String DistrictID;
    public String AssignedDateTime;
    public String StartDate;
    public String EndDate;
    public String WHCode;
    public String Model;
    public String Make;
    public String OrderDateTime;
    public boolean section = false;
}
