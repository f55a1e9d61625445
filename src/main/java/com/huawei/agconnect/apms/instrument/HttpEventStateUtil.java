/*
 * Fills an HttpEventState with what all clients share: elapsed milliseconds, error text, DNS
 * lookups, and the URL, method, status and body headers of an HttpsURLConnection. Each method
 * writes only into the state it is given and keeps nothing itself.
 */
package com.huawei.agconnect.apms.instrument;

import com.huawei.agconnect.apms.instrument.model.DnsInfo;
import com.huawei.agconnect.apms.instrument.model.NetworkLibType;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

/**
 * What every client's instrumentation shares: timings, errors, DNS and the URLConnection's
 * request and response.
 */
public class HttpEventStateUtil {
    /**
     * Milliseconds since the call started (or, when no call start was recorded, since the state
     * was created), or -1 outside 1..Integer.MAX_VALUE - 1.
     */
    public static int calcPeriodFromCallStart(HttpEventState httpEventState) {
        // A call start of -1 means none was recorded.
        long start = httpEventState.getCallStart() == -1L ? httpEventState.getStartTime() : httpEventState.getCallStart();
        long period = System.currentTimeMillis() - start;
        // A start of 1000 and a now of 1250 give 250. A clock at or before the start gives 0 or
        // less and so -1, and so does a gap of Integer.MAX_VALUE ms or more.
        if (period > 0 && period < Integer.MAX_VALUE) {
            return (int) period;
        }
        return -1;
    }

    public static void setErrorMessageWithException(HttpEventState httpEventState, Exception exception) {
        httpEventState.setErrorMessage(exception.toString());
    }

    static void inspectAndInstrument(HttpEventState httpEventState, HttpsURLConnection connection) {
        httpEventState.setUrl(connection.getURL().toString());
        httpEventState.setHttpMethod(connection.getRequestMethod());
        httpEventState.setLibType(NetworkLibType.URLCONNECTION);
    }

    static void inspectAndInstrumentResponse(HttpEventState httpEventState, HttpsURLConnection connection) {
        try {
            // getResponseCode may send the request and wait for the answer; if it fails, the
            // content type and length stay unset.
            httpEventState.setStatusCode(connection.getResponseCode());
        } catch (IOException e) {
            return;
        }
        httpEventState.setContentType(connection.getContentType());
        // This is -1 when the length is not known.
        httpEventState.setContentLength(connection.getContentLengthLong());
    }

    /**
     * Resolves the host in the calling thread and records the lookup.
     */
    public static void dnsAction(String host, HttpEventState httpEventState) {
        // The lookup is recorded before it runs, so a failed lookup still appears, holding only
        // its start time and success false.
        DnsInfo dnsInfo = new DnsInfo(host, calcPeriodFromCallStart(httpEventState));
        httpEventState.addDnsInfo(dnsInfo);
        httpEventState.notifyDnsStart();
        httpEventState.setResolveDnsInThread(true);
        try {
            // Blocks the calling thread until the name resolves or the lookup fails.
            InetAddress[] addresses = InetAddress.getAllByName(host);
            dnsInfo.setDnsStop(calcPeriodFromCallStart(httpEventState));
            dnsInfo.setAddressList(Arrays.toString(addresses));
            dnsInfo.setSuccess(true);
            httpEventState.notifyDnsEnd();
        } catch (IOException e) {
            dnsInfo.setSuccess(false);
        }
    }

    static String findServerIpByHosts(String host) {
        if (host == null || host.isEmpty()) {
            // A null or empty host gives an empty string without any lookup, and so does a failed
            // lookup.
            return "";
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }
}
