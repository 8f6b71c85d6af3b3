package ser.dhanu.sec.evm.model;

/**
 * Public-field record of one scanned unit, listed by AdapterListReport. Setting section to true
 * makes the adapter draw it as a header that shows only OrderNo.
 */
public class PendingUpload {
    public String Slno;
    public String OrderNo;
    public String OrderDateTime;
    public String Reason;
    public String BoxNo;
    public String UnitNo;
    public String UnitType;
    public boolean section = false;

    public PendingUpload() {

    }
    /**
     * Leaves section false, so a record built here shows as an item row; a null Reason hides the
     * reason line.
     */
    public PendingUpload(String Slno, String OrderNo, String OrderDateTime, String Reason, String BoxNo, String UnitNo, String UnitType) {
        this.Slno = Slno;
        this.OrderNo = OrderNo;
        this.OrderDateTime = OrderDateTime;
        this.Reason = Reason;
        this.BoxNo = BoxNo;
        this.UnitNo = UnitNo;
        this.UnitType = UnitType;
    }
}
