/*
 * Plain holder for one stored record with an id, an image, a date, an order number and a reason,
 * all strings. Its getters and setters do no checks, so each field stays null until it is set.
 */
package ser.dhanu.sec.evm.model;

public class DatabaseModel {

    private String _id;
    private String image;
    private String date;
    private String order_no;
    private String reason;

    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String Image) {
        this.image = Image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getorder_no() {
        return order_no;
    }

    public void setorder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getreason() {
        return reason;
    }

    public void setreason(String reason) {
        this.reason = reason;
    }


}
