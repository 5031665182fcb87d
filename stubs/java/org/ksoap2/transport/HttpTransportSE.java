// Replacement for ksoap2's HttpTransportSE: posts a SOAP 1.2 envelope over HTTP and reads the answer.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {

    private static final int TIMEOUT_MS = 20000;

    private final String url;

    /** Set by callers; no request/response dumps are kept here. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Posts the envelope and stores the answer in envelope.bodyIn. SOAP 1.2 sends no SOAPAction
     * header, so soapAction is not sent. An HTTP error status or a SOAP Fault throws.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        envelope.bodyIn = null;
        byte[] request = envelope.createRequest();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                // A SOAP 1.2 service answers a fault with an error status; report the fault if there is one.
                InputStream err = connection.getErrorStream();
                if (err != null) {
                    try (InputStream in = err) {
                        envelope.parseResponse(in);
                    } catch (SoapFault fault) {
                        envelope.bodyIn = null;
                        throw fault;
                    } catch (IOException notSoap) {
                        // not a SOAP answer: the status alone is reported
                    }
                }
                envelope.bodyIn = null;
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                envelope.parseResponse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
