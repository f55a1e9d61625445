/*
 * Builds a snapshot of one HTTP call from an HttpEventState. The constructor strips the URL at the
 * first '?' or ';'. It calls adjustData on the state, then copies the timings, byte counts, DNS
 * and socket records, phase markers, stack trace and session list. It derives the total time from
 * the start and end times, and adds the last successful DNS lookup when resolution ran in the
 * thread. Every field is set only in the constructor except the error message, which
 * setErrorMessage can replace later under a lock. The lists and the JsonArray keep the references
 * the state returned; nothing is copied here.
 */
package com.huawei.agconnect.apms.instrument;

import com.google.gson.JsonArray;
import com.huawei.agconnect.apms.instrument.model.DnsInfo;
import com.huawei.agconnect.apms.instrument.model.SocketInfo;

import java.util.List;

/**
 * Represents an http event.
 */
public class HttpEventData {

    /**
     * Guards only errorMessage, the one field written after construction; the getter and setter
     * both synchronize on it.
     */
    private final Object errorMessageLock = new Object();

    private String url;

    private String cdnProvider;

    private String httpMethod;

    private String contentType;

    private long contentLength;

    private long startTime;

    private long time;

    private int statusCode;

    private String errorMessage;

    private long bytesSent;

    private long bytesReceived;

    private String domain;

    private int followUpTimes;

    private String serverIp;

    /**
     * Holds the list reference returned by the state, so later changes made through that reference
     * show up here too.
     */
    private List<DnsInfo> dnsInfoList;

    private int dnsFailedTimes;

    private int dnsTotalTimes;

    private List<SocketInfo> socketInfoList;

    private int connectFailedTimes;

    private int connectTotalTimes;

    private int requestHeadersStart;

    private int requestHeadersEnd;

    private int requestBodyStart;

    private int requestBodyEnd;

    private int responseHeaderStart;

    private int responseHeaderEnd;

    private int responseBodyStart;

    private int responseBodyEnd;

    private String stackTrace;

    private int libType;

    private JsonArray sessionList;

    /**
     * The state's URL must be non-null, since indexOf is called on it directly.
     */
    public HttpEventData(HttpEventState eventState) {
        String url = eventState.getUrl();
        // remove the parameters if any
        int index = url.indexOf('?');
        if (index < 0) {
            // remove the parameters if any
            index = url.indexOf(';');
            if (index < 0) {
                index = url.length();
            }
        }
        // The URL was read before this call, but every value read below comes after it and so
        // reflects whatever adjustData changes.
        eventState.adjustData();
        this.url = url.substring(0, index);
        this.cdnProvider = eventState.getCdnProvider();
        this.httpMethod = eventState.getHttpMethod();
        this.contentType = eventState.getContentType();
        this.contentLength = eventState.getContentLength();
        // A call start of -1 means none was recorded, so the state's own start time is used
        // instead. This must run before calcTotalCost, which reads this.startTime.
        this.startTime = eventState.getCallStart() == -1L ? eventState.getStartTime() : eventState.getCallStart();
        this.time = calcTotalCost(eventState);
        if (eventState.isResolveDnsInThread()) {
            // The DNS duration is added on top of whatever calcTotalCost returned, including its
            // -1 result.
            time += calcDnsResolveTime(eventState);
        }
        this.statusCode = eventState.getStatusCode();
        this.errorMessage = eventState.getErrorMessage();
        this.bytesSent = eventState.getBytesSent();
        this.bytesReceived = eventState.getBytesReceived();
        this.domain = eventState.getDomain();
        this.followUpTimes = eventState.getFollowUpTimes();
        this.serverIp = eventState.getServerIp();
        this.dnsInfoList = eventState.getDnsInfoList();
        this.dnsFailedTimes = eventState.getDnsFailedTimes();
        this.dnsTotalTimes = eventState.getDnsTotalTimes();
        this.socketInfoList = eventState.getSocketInfoList();
        this.connectFailedTimes = eventState.getConnectFailedTimes();
        this.connectTotalTimes = eventState.getConnectTotalTimes();

        this.requestHeadersStart = eventState.getRequestHeadersStart();
        this.requestHeadersEnd = eventState.getRequestHeadersEnd();
        this.requestBodyStart = eventState.getRequestBodyStart();
        this.requestBodyEnd = eventState.getRequestBodyEnd();

        this.responseHeaderStart = eventState.getResponseHeaderStart();
        this.responseHeaderEnd = eventState.getResponseHeaderEnd();
        this.responseBodyStart = eventState.getResponseBodyStart();
        this.responseBodyEnd = eventState.getResponseBodyEnd();
        this.stackTrace = eventState.getStackTrace();
        this.libType = eventState.getLibType();
        this.sessionList = eventState.getSessionList();
    }

    public String getUrl() {
        return url;
    }

    public String getCdnProvider() {
        return cdnProvider;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        // Reading under the same lock as setErrorMessage makes a value set on another thread
        // visible here.
        synchronized (errorMessageLock) {
            return errorMessage;
        }
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTime() {
        return time;
    }

    /**
     * Package-private; reads and writes share errorMessageLock.
     */
    void setErrorMessage(String errorMessage) {
        synchronized (errorMessageLock) {
            this.errorMessage = errorMessage;
        }
    }

    public String getContentType() {
        return contentType;
    }

    public String getDomain() {
        return domain;
    }

    public int getFollowUpTimes() {
        return followUpTimes;
    }

    public String getServerIp() {
        return serverIp;
    }

    public List<DnsInfo> getDnsInfoList() {
        return dnsInfoList;
    }

    public int getDnsFailedTimes() {
        return dnsFailedTimes;
    }

    public int getDnsTotalTimes() {
        return dnsTotalTimes;
    }

    public List<SocketInfo> getSocketInfoList() {
        return socketInfoList;
    }

    public int getConnectFailedTimes() {
        return connectFailedTimes;
    }

    public int getConnectTotalTimes() {
        return connectTotalTimes;
    }

    public int getRequestHeadersStart() {
        return requestHeadersStart;
    }

    public int getRequestHeadersEnd() {
        return requestHeadersEnd;
    }

    public int getRequestBodyStart() {
        return requestBodyStart;
    }

    public int getRequestBodyEnd() {
        return requestBodyEnd;
    }

    public int getResponseHeaderStart() {
        return responseHeaderStart;
    }

    public int getResponseHeaderEnd() {
        return responseHeaderEnd;
    }

    public int getResponseBodyStart() {
        return responseBodyStart;
    }

    public int getResponseBodyEnd() {
        return responseBodyEnd;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public long getContentLength() {
        return contentLength;
    }

    public int getLibType() {
        return libType;
    }

    public JsonArray getSessionList() {
        return sessionList;
    }

    /**
     * Measures from this.startTime, so the constructor must assign startTime first. For example, a
     * start of 1000 and an end of 1250 give 250. An end equal to or before the start gives -1. The
     * difference passes through an int cast before it is returned as a long.
     */
    private long calcTotalCost(HttpEventState eventState) {
        long endTime = eventState.getEndTime();
        if (endTime > startTime) {
            return (int) (endTime - startTime);
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 when no DNS record exists or the last lookup failed, so a failed lookup adds
     * nothing to the total. Otherwise it returns stop minus start; for example, a start of 200 and
     * a stop of 245 give 45.
     */
    private long calcDnsResolveTime(HttpEventState eventState) {
        DnsInfo lastDnsInfo = eventState.getLastDnsInfo();
        if (lastDnsInfo == null) {
            return 0;
        }
        if (!lastDnsInfo.isSuccess()) {
            return 0;
        }
        return lastDnsInfo.getDnsStop() - lastDnsInfo.getDnsStart();
    }
}
