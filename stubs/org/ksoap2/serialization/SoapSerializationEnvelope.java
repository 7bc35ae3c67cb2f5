// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope): writes bodyOut (a
// SoapObject) as a SOAP 1.1/1.2 envelope and reads an answer envelope into bodyIn.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: parameters are written in the method's namespace */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The answer's first property, or null when the answer has none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault)
            throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        // With several properties this still returns only the first; ksoap2 returns a Vector of
        // all of them.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String createRequest() {
        // No Header element and no i:type attributes are written; ksoap2 writes both unless
        // implicitTypes is set.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(getEnvelopeNamespace()).append("\"><v:Body>");
        writeObject(sb, (SoapObject) bodyOut, true);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void writeObject(StringBuilder sb, SoapObject object, boolean top) {
        String tag = dotNet || !top ? object.getName() : "n0:" + object.getName();
        sb.append('<').append(tag);
        if (top)
            sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(object.getNamespace())).append('"');
        sb.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(sb, (SoapObject) value, false);
            } else {
                String name = object.getPropertyName(i);
                sb.append('<').append(name).append('>');
                if (value != null)
                    sb.append(escape(value.toString()));
                sb.append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads the answer envelope: the Body's first element becomes bodyIn. */
    public void parseResponse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element body = firstChild((Element) root.getElementsByTagNameNS("*", "Body").item(0));
            if ("Fault".equals(body.getLocalName())) {
                // SOAP 1.1: faultcode/faultstring; SOAP 1.2: Code/Value and Reason/Text
                String code = text(body, version == VER12 ? "Value" : "faultcode");
                bodyIn = new SoapFault(code, text(body, version == VER12 ? "Text" : "faultstring"));
            } else {
                bodyIn = readObject(body);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad SOAP answer: " + e, e);
        }
    }

    private static SoapObject readObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element child = (Element) n;
            // Leaf values are kept as plain Strings; ksoap2 reads them as SoapPrimitive objects.
            object.addProperty(child.getLocalName(), firstChild(child) != null ? readObject(child) : child.getTextContent());
        }
        return object;
    }

    private static Element firstChild(Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                return (Element) n;
        return null;
    }

    private static String text(Element element, String localName) {
        NodeList list = element.getElementsByTagNameNS("*", localName);
        if (list.getLength() == 0)
            list = element.getElementsByTagName(localName);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }
}
