// Stand-in for ksoap2 (org.ksoap2.SoapEnvelope): the SOAP version constants and the request/response
// bodies that an envelope carries; the XML work is in SoapSerializationEnvelope.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    /** SOAP version, VER11 or VER12 */
    public int version;
    /** the answer's body content: a SoapObject, or a SoapFault */
    public Object bodyIn;
    /** the request's body content */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public String getEnvelopeNamespace() {
        return version == VER12 ? ENV12 : ENV11;
    }
}
