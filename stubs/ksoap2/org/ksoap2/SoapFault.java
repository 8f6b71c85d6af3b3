// A small stand-in for the ksoap2 library, written for this project, with only the members the
// app calls (webservice/callWebService.java) and the few the other stand-in classes need.
package org.ksoap2;

import java.io.IOException;

/** A SOAP Fault the service answered; its message is the faultstring. */
public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
