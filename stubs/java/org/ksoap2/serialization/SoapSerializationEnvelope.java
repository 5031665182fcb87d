// Replacement for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the SOAP method call and reads the answer element back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When true the properties are written in the method's namespace (as .NET services read them). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The answer's first property, or null when there is none. */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject in = (SoapObject) bodyIn;
        return in.propertyValues.isEmpty() ? null : in.getProperty(0);
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject out = (SoapObject) bodyOut;
        String method = escape(out.name);
        sb.append("<n0:").append(method)
                .append(" xmlns:n0=\"").append(escape(out.namespace)).append("\">");
        String prefix = dotNet ? "n0:" : "";
        for (int i = 0; i < out.propertyNames.size(); i++) {
            String tag = prefix + escape(out.propertyNames.get(i));
            Object value = out.propertyValues.get(i);
            sb.append('<').append(tag).append('>');
            if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(tag).append('>');
        }
        sb.append("</n0:").append(method).append('>');
    }

    @Override
    protected Object readBody(Element element) {
        SoapObject in = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                in.addProperty(n.getLocalName(), n.getTextContent());
            }
        }
        return in;
    }
}
