package ser.dhanu.sec.evm.model;

/**
 * Holds a defect code and description, plus a section flag defaulting to false.
 */
public class Defective {
    public String DefectiveCode;
    public String DefectiveDesc;
    public boolean section = false;
}
