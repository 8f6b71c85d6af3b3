// A small stand-in for the ksoap2 library, written for this project, with only the members the
// app calls (webservice/callWebService.java) and the few the other stand-in classes need.
package org.ksoap2;

/** Holds one SOAP 1.1 exchange: the request object going out and the reply coming back. */
public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The request, a SoapObject. */
    public Object bodyOut;
    /** The reply: its text (a String), a SoapFault, or null before a call. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
