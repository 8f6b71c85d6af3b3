// A small stand-in for the ksoap2 library, written for this project, with only the members the
// app calls (webservice/callWebService.java) and the few the other stand-in classes need.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** Posts a SOAP 1.1 request over HttpURLConnection and reads the reply into the envelope. */
public class HttpTransportSE {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        envelope.bodyIn = null;
        if (!(envelope.bodyOut instanceof SoapObject)) {
            throw new IOException("No SoapObject set on the envelope");
        }
        byte[] request = requestXml((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(request.length);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();
            int status = conn.getResponseCode();
            byte[] reply = readAll(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            Element body = null;
            try {
                body = body(reply);
            } catch (Exception e) {
                if (status == 200) {
                    throw new IOException("Unreadable SOAP reply: " + e);
                }
            }
            Element first = firstChild(body);
            if (first != null && SOAP_NS.equals(first.getNamespaceURI())
                    && "Fault".equals(first.getLocalName())) {
                envelope.bodyIn = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
            } else if (status != 200) {
                throw new IOException("HTTP " + status + " from " + url);
            } else {
                Element result = firstChild(first);
                if (result == null) {
                    throw new IOException("SOAP reply without a result");
                }
                envelope.bodyIn = result.getTextContent();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String requestXml(SoapObject request) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>");
        xml.append('<').append(request.getName())
                .append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            if (value == null) {
                xml.append('<').append(name).append("/>");
            } else {
                xml.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(request.getName()).append(">");
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    private static Element body(byte[] reply) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // throws on fatal errors, prints nothing
        Document doc = builder.parse(new ByteArrayInputStream(reply));
        Element envelope = doc.getDocumentElement();
        Element body = firstChild(envelope);
        while (body != null && !(SOAP_NS.equals(body.getNamespaceURI()) && "Body".equals(body.getLocalName()))) {
            body = nextElement(body);
        }
        if (body == null) {
            throw new IOException("no soap:Body");
        }
        return body;
    }

    private static Element firstChild(Node parent) {
        if (parent == null) {
            return null;
        }
        Node n = parent.getFirstChild();
        return n instanceof Element ? (Element) n : nextElement(n);
    }

    private static Element nextElement(Node node) {
        Node n = node == null ? null : node.getNextSibling();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String childText(Element parent, String localName) {
        for (Element e = firstChild(parent); e != null; e = nextElement(e)) {
            if (localName.equals(e.getLocalName())) {
                return e.getTextContent();
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return bytes.toByteArray();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
