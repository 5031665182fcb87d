// Replacement for ksoap2's SoapEnvelope: writes and reads the SOAP 1.2 Envelope/Body around one call.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SoapEnvelope {

    public static final int VER12 = 120;

    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    /** The answer's first Body element, as the subclass reads it; null before a call. */
    public Object bodyIn;

    /** What the request's Body carries. */
    public Object bodyOut;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document, UTF-8. */
    public byte[] createRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(ENV12).append("\"><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads an answer document; a SOAP Fault in its Body throws. */
    public void parseResponse(InputStream in) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            envelope = builder.parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("unreadable SOAP answer: " + e.getMessage(), e);
        }
        Element body = firstChildElement(envelope, "Body");
        if (!"Envelope".equals(envelope.getLocalName()) || body == null) {
            throw new IOException("no SOAP Envelope/Body in the answer");
        }
        Element first = firstChildElement(body, null);
        if (first != null && "Fault".equals(first.getLocalName())) {
            Element reason = firstChildElement(first, "Reason");
            Element text = reason != null ? firstChildElement(reason, "Text") : null;
            String message = (text != null ? text : first).getTextContent().trim();
            throw new SoapFault(message);
        }
        bodyIn = first == null ? null : readBody(first);
    }

    /** Appends the Body's content to the request. */
    protected abstract void writeBody(StringBuilder sb);

    /** Turns the answer's first Body element into bodyIn. */
    protected abstract Object readBody(Element element);

    /** The first child element, with the given local name when name is not null. */
    protected static Element firstChildElement(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Escapes text and attribute values. */
    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
