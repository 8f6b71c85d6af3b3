package ser.dhanu.sec.evm.model;

/**
 * Warehouse code and name, plus a section flag defaulting to false.
 */
public class Warehouse {
    public String WHCode;
    public String WhName;
    public boolean section = false;
}
