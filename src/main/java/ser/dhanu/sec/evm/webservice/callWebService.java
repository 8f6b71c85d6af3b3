/*
 * Wraps the operations of one SOAP 1.1 web service as blocking Java methods, each returning the
 * service's reply as a String. Every method follows the same sequence: build a SoapObject named
 * after the operation in the shared namespace, add named text parameters, wrap it in a .NET-style
 * serialization envelope, post it to SOAP_ADDRESS with a SOAPAction made of the namespace plus the
 * operation name, then read the response. The only state is three instance fields, fixed when the
 * instance is created, so calls share no mutable data. Any exception during the exchange,
 * including a returned SOAP fault, is turned into its toString text and returned in place of data.
 * Callers can therefore tell success from failure only by inspecting the returned text. Several
 * methods read the user id from the application session before sending.
 */
package ser.dhanu.sec.evm.webservice;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import ser.dhanu.sec.evm.EMSApp;

/**
 * Holds no per-call state, because each method builds its own request, envelope and transport. One
 * instance can serve many calls in turn. The caller chooses the thread on which each blocking
 * network exchange runs.
 */
public class callWebService {
    /**
     * Holds the same namespace text as WSDL_TARGET_NAMESPACE. The SOAPAction strings passed to
     * call() in every method are written out in full as that text followed by the operation name.
     */
    public final String SOAP_ACTION = "http://tempuri.org/";
    /**
     * Namespace of every request element built below. The service reads parameters by element name
     * inside this namespace, so the name and namespace must match what the service declares.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Every method posts to this one address, including its query parameter. Changing the address
     * moves all operations at once: the system property ems.soap.address replaces it, e.g. to
     * point the app at the stand-in service of stubs/service.
     */
    public final String SOAP_ADDRESS = System.getProperty("ems.soap.address", "https://stock-service.example/emsstock2025/MobileAppWebServeice.asmx?AspxAutoDetectCookieSupport=1");

    /**
     * Queries the checkUpdatesXML operation for the application named by the fixed AppName value
     * EMS. No caller input goes into the request, so every call sends an identical body.
     */
    public String CheckUpdate() {
        Object resultString;
        // The request element carries the operation name. When copying this pattern, the element
        // name and the SOAPAction string passed to call() below must name the same operation.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "checkUpdatesXML");
        request.addProperty("AppName", "EMS");
        // VER11 builds a SOAP 1.1 envelope. In SOAP 1.1, the operation identity travels in the
        // SOAPAction HTTP header given to call().
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 writes parameter elements qualified by the request's namespace,
        // which is the form an ASP.NET service binds to its method arguments.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // A new transport is created per call and bound to the address this instance read at
        // construction. Changing the ems.soap.address property later affects only instances
        // created afterwards.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            // call() serializes the envelope, posts it and blocks until the reply is parsed into
            // the envelope's body. Network errors, HTTP errors and XML parse errors all surface as
            // exceptions caught below.
            androidHttpTransport.call("http://tempuri.org/checkUpdatesXML", envelope);
            // getResponse reads the result value out of the parsed body. When the body holds a
            // SOAP fault, it throws instead, so a service-side fault also takes the catch branch.
            resultString = envelope.getResponse();
        } catch (Exception e) {
            // Catching Exception covers checked and runtime failures alike. For example, an
            // unreachable host yields text starting with java.net.UnknownHostException followed by
            // its message, and that text is returned to the caller as if it were the reply.
            resultString = e.toString();
        }
        // String.valueOf turns the response object into the text the caller parses ("null" when
        // the reply holds no value). In the failure branch, it returns the exception text unchanged.
        return String.valueOf(resultString);
    }
    /**
     * Fetches dashboard data for the user whose temporary id is held in the application session.
     */
    public String getDashboard() {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "getDashboard");
        // The session lookup runs before the try block, so anything it throws reaches the caller
        // directly instead of becoming returned text.
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/getDashboard", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        // If the reply is a structured element rather than a single value, the returned text is
        // ksoap2's own rendering of that object, not the raw XML.
        return String.valueOf(resultString);
    }


    /**
     * Sends districtID and WHType to getWHList exactly as received, with no checks on either
     * value.
     */
    public String getWHList(String districtID,String WHType) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "getWHList");
        request.addProperty("districtID", districtID);
        request.addProperty("WHType", WHType);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/getWHList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    public String getDefectiveTypeList() {
        Object resultString ;
        // No properties are added, so the request element is empty and the reply depends only on
        // the service.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "getDefectiveTypeList");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/getDefectiveTypeList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Follows the session-keyed pattern of getDashboard. Only the operation name
     * StockEntryOrderList differs, and it must match in both the request element and the
     * SOAPAction string.
     */
    public String StockEntryOrderList() {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "StockEntryOrderList");
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/StockEntryOrderList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }


    /**
     * Uses the same session-keyed request as StockEntryOrderList, sent to the DefectiveOrderList
     * operation.
     */
    public String DefectiveOrderList() {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "DefectiveOrderList");
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/DefectiveOrderList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }


    /**
     * Sends the session's temporary user id to IntraStateOrderReceiverList. The id is read fresh
     * on every call, so a session change between calls is picked up.
     */
    public String IntraStateOrderReceiverList() {
        Object resultString ;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IntraStateOrderReceiverList");
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IntraStateOrderReceiverList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Same shape as IntraStateOrderReceiverList, addressed to the IntraDistrictOrderReceiverList
     * operation.
     */
    public String IntraDistrictOrderReceiverList() {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IntraDistrictOrderReceiverList");
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IntraDistrictOrderReceiverList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Session-keyed request to FLCOrderList. Its result feeds no other method here; IU_FLCScan
     * takes its order value from its caller.
     */
    public String FLCOrderList() {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FLCOrderList");
        request.addProperty("tempUserID", EMSApp.getSession().getTempUserID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/FLCOrderList", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Sends four lookup fields to SearchDefectiveOrNot. The element names are case-sensitive XML
     * names, so unitType, unitNo and districtID stay lower-case first while Make starts with a
     * capital, exactly as written.
     */
    public String SearchDefectiveOrNot(String unitType, String unitNo, String districtID, String Make) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "SearchDefectiveOrNot");
        request.addProperty("unitType", unitType);
        request.addProperty("unitNo", unitNo);
        request.addProperty("districtID", districtID);
        request.addProperty("Make", Make);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/SearchDefectiveOrNot", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }


    /**
     * Sends the same four fields, with the same wire names, as SearchDefectiveOrNot, but to the
     * SearchAvailableForUseIntraStateReceiveOrNot operation.
     */
    public String SearchAvailableForUseIntraStateReceiveOrNot(String unitType, String unitNo, String districtID, String Make) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "SearchAvailableForUseIntraStateReceiveOrNot");
        request.addProperty("unitType", unitType);
        request.addProperty("unitNo", unitNo);
        request.addProperty("districtID", districtID);
        request.addProperty("Make", Make);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/SearchAvailableForUseIntraStateReceiveOrNot", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }


    /**
     * Sends the same four fields plus blockID, which goes between districtID and Make in the
     * request body.
     */
    public String SearchAvailableForUseIntraDistrictReceiveOrNot(String unitType, String unitNo, String districtID, String blockID, String Make) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "SearchAvailableForUseIntraDistrictReceiveOrNot");
        request.addProperty("unitType", unitType);
        request.addProperty("unitNo", unitNo);
        request.addProperty("districtID", districtID);
        request.addProperty("blockID", blockID);
        request.addProperty("Make", Make);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/SearchAvailableForUseIntraDistrictReceiveOrNot", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Authenticates against the getMobileUser operation. The UserID argument is sent as mobileNo
     * and Password as userPassword, so the wire names differ from the Java parameter names.
     */
    public String LoginAuthentication(String UserID, String Password) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "getMobileUser");
        // The password element is added before the mobile number, so the body order is the reverse
        // of the parameter order. Binding by name on the service side makes the order irrelevant
        // only if the service reads by name.
        request.addProperty("userPassword", Password);
        request.addProperty("mobileNo", UserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/getMobileUser", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Posts one scanned unit to IU_StockEntryOrderScan. All fourteen parameters are sent under
     * names identical to the parameter names and in parameter order.
     */
    public String InsertStock(String DistrictID, String WHCode, String OrderNo, String UnitType, String Make, String Model, String ManufacturingYear, String UnitNo, String BoxNo, String MobileNo, String IMEI, String ActionDate, String IsWorking, String FromState) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IU_StockEntryOrderScan");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("WHCode", WHCode);
        request.addProperty("OrderNo", OrderNo);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("ManufacturingYear", ManufacturingYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("BoxNo", BoxNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("IMEI", IMEI);
        request.addProperty("ActionDate", ActionDate);
        // IsWorking and FromState travel as text like every other value. Any boolean or code
        // formatting must already be done by the caller.
        request.addProperty("IsWorking", IsWorking);
        request.addProperty("FromState", FromState);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IU_StockEntryOrderScan", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Sends the first twelve fields of InsertStock, under the same names and in the same order, to
     * IU_DefectiveOrderScan. IsWorking and FromState are not included.
     */
    public String IU_DefectiveOrderScan(String DistrictID, String WHCode, String OrderNo, String UnitType, String Make,String Model,String ManufacturingYear,String UnitNo,String BoxNo,String MobileNo,String IMEI,String ActionDate) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IU_DefectiveOrderScan");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("WHCode", WHCode);
        request.addProperty("OrderNo", OrderNo);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("ManufacturingYear", ManufacturingYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("BoxNo", BoxNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("IMEI", IMEI);
        request.addProperty("ActionDate", ActionDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IU_DefectiveOrderScan", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Same twelve fields as IU_DefectiveOrderScan. The operation name keeps the spelling Itra in
     * both the request element and the SOAPAction, and both must stay identical to the service's
     * name.
     */
    public String IU_ItraStateReceiveScan(String DistrictID, String WHCode, String OrderNo, String UnitType, String Make,String Model,String ManufacturingYear,String UnitNo,String BoxNo,String MobileNo,String IMEI,String ActionDate) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IU_ItraStateReceiveScan");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("WHCode", WHCode);
        request.addProperty("OrderNo", OrderNo);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("ManufacturingYear", ManufacturingYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("BoxNo", BoxNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("IMEI", IMEI);
        request.addProperty("ActionDate", ActionDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IU_ItraStateReceiveScan", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Like IU_ItraStateReceiveScan, but with BlockID added as the second element, right after
     * DistrictID.
     */
    public String IU_ItraDistrictReceiveScan(String DistrictID, String BlockID, String WHCode, String OrderNo, String UnitType, String Make,String Model,String ManufacturingYear,String UnitNo,String BoxNo,String MobileNo,String IMEI,String ActionDate) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IU_ItraDistrictReceiveScan");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("BlockID", BlockID);
        request.addProperty("WHCode", WHCode);
        request.addProperty("OrderNo", OrderNo);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("ManufacturingYear", ManufacturingYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("BoxNo", BoxNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("IMEI", IMEI);
        request.addProperty("ActionDate", ActionDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IU_ItraDistrictReceiveScan", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Posts a first-level check result to IU_FLCScan. Unlike the other scan methods, several
     * arguments are sent under different wire names.
     */
    public String IU_FLCScan(String DistrictID, String WHCode, String OrderNo, String UnitType, String Make,String Model,String ManufacturingYear,String UnitNo,String BoxNo,String IsFLCPassed,String PinkSlipNo,String DefectiveType,String MobileNo,String IMEI,String ActionDate) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "IU_FLCScan");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("WHCode", WHCode);
        // OrderNo is sent as AnnouncementID, so the caller's order value lands in the service's
        // announcement field.
        request.addProperty("AnnouncementID", OrderNo);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("ManufacturingYear", ManufacturingYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("BoxNo", BoxNo);
        // IsFLCPassed, PinkSlipNo and DefectiveType are sent as IsFLCPass, PinkslipNo and
        // DefectTypeID. Renaming a Java parameter here does not change what the service receives.
        request.addProperty("IsFLCPass", IsFLCPassed);
        request.addProperty("PinkslipNo", PinkSlipNo);
        request.addProperty("DefectTypeID", DefectiveType);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("IMEI", IMEI);
        request.addProperty("ActionDate", ActionDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/IU_FLCScan", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Posts a master record to InsertEMSMaster. Eight of its nine arguments go out under their own
     * names, and UserID and EnteredBy are sent as separate fields.
     */
    public String InsertEMSMaster(String BarCode, String BoxNo, String UserID, String UnitType, String Make, String Model, String MYear, String UnitNo, String EnteredBy) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertEMSMaster");
        request.addProperty("BarCode", BarCode);
        request.addProperty("BoxNo", BoxNo);
        request.addProperty("UserID", UserID);
        request.addProperty("UnitType", UnitType);
        request.addProperty("Make", Make);
        request.addProperty("Model", Model);
        request.addProperty("MYear", MYear);
        request.addProperty("UnitNo", UnitNo);
        request.addProperty("EnteredBy", EnteredBy);
        // DeviceID is always sent as the fixed text DeviceID; no parameter feeds it.
        request.addProperty("DeviceID", "DeviceID");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/InsertEMSMaster", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Sends nineteen session and population fields to InsertVaccination2, all as text.
     * Numeric-looking values such as the counts must already be formatted by the caller.
     */
    public String InsertVaccination2(String SessionDay,String SessionCount,String VillageName,String SessionAddress,String FromPHC,String SessionType,String SessionPopulation,
                                     String PregnantPopulation,String Children0To11,String Children1To2,String Children2To5,String EligibleCouples,String Midwife,
                                     String AshaName,String AnganwadiName,String UniqueID,String UserID,String ActionDate,String NextSession) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertVaccination2");
        request.addProperty("SessionDay", SessionDay);
        request.addProperty("SessionCount", SessionCount);
        request.addProperty("VillageName", VillageName);
        request.addProperty("SessionAddress", SessionAddress);
        request.addProperty("FromPHC", FromPHC);
        request.addProperty("SessionType", SessionType);
        request.addProperty("SessionPopulation", SessionPopulation);
        request.addProperty("PregnantPopulation", PregnantPopulation);
        request.addProperty("Children0To11", Children0To11);
        request.addProperty("Children1To2", Children1To2);
        request.addProperty("Children2To5", Children2To5);
        request.addProperty("EligibleCouples", EligibleCouples);
        request.addProperty("Midwife", Midwife);
        request.addProperty("AshaName", AshaName);
        request.addProperty("AnganwadiName", AnganwadiName);
        // NextSession is sent as ForNextSession, ahead of UserID and UniqueID, so the body order
        // differs from the parameter order.
        request.addProperty("ForNextSession", NextSession);
        // UserID is added before UniqueID, which reverses their order in the parameter list.
        request.addProperty("UserID", UserID);
        request.addProperty("UniqueID", UniqueID);
        request.addProperty("ActionDate", ActionDate);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/InsertVaccination2", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Posts to the InsertEmpProfile operation, not one named after the method. Base64 is sent as a
     * plain string property, so its whole content travels inside the XML body of a single request.
     */
    public String InsertRegisteredEmp(String Base64, String EmpID, String EmpName,String UserID) {
        Object resultString ;
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertEmpProfile");
        request.addProperty("Base64", Base64);
        request.addProperty("EmployeeID", EmpID);
        // EmployeenName is the exact wire name sent with the employee's name.
        request.addProperty("EmployeenName", EmpName);
        // UserID goes out as UserId, with a lower-case d.
        request.addProperty("UserId", UserID);
        // OfficeId is always sent as the fixed text SHS, whatever the caller passes.
        request.addProperty("OfficeId", "SHS");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/InsertEmpProfile", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        return String.valueOf(resultString);
    }

    /**
     * Sends the value s under the element name s, together with UserID, to updateProfilePic. Both
     * values go out unchanged.
     */
    public String updateProfilePic(String s, String UserID) {
        Object resultString = "";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "updateProfilePic");
        request.addProperty("s", s);
        request.addProperty("UserID", UserID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            androidHttpTransport.call("http://tempuri.org/updateProfilePic", envelope);
            resultString = envelope.getResponse();
        } catch (Exception e) {
            resultString = e.toString();
        }
        // As in every method, the caller receives either the service's value as text or the
        // exception text, with nothing in the return type to tell them apart.
        return String.valueOf(resultString);
    }

}
