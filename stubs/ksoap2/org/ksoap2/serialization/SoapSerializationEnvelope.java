// A small stand-in for the ksoap2 library, written for this project, with only the members the
// app calls (webservice/callWebService.java) and the few the other stand-in classes need.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for the app; the stand-in always writes the ASP.NET (.asmx) form. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
        bodyIn = null;
    }

    /** The reply's text; throws the SoapFault the service answered, or IOException if none came. */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn == null) {
            throw new IOException("No SOAP response");
        }
        return bodyIn;
    }
}
