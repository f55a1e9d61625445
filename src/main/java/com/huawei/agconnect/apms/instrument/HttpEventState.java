/*
 * Collects the measurements of one HTTP call (URL, method, timing marks, DNS and socket attempts,
 * counters, status, error text and byte counts) and later wraps them in a cached HttpEventData. A
 * state value moves from ready to sent, through setBytesSent or setHttpStateOnSend, and then to
 * complete through setCompleteStatus. Once the call is sent, URL and method are frozen, and once
 * it is complete most setters do nothing. The constructor registers the object as a session
 * listener, so each new session is appended until toEventData unregisters it. Before reporting,
 * adjustData reconciles the failure counts and fills in the domain and server IP.
 */
package com.huawei.agconnect.apms.instrument;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.huawei.agconnect.apms.instrument.model.DnsInfo;
import com.huawei.agconnect.apms.instrument.model.SocketInfo;
import com.huawei.agconnect.apms.util.Session;
import com.huawei.agconnect.apms.util.SessionListener;
import com.huawei.agconnect.apms.util.SessionManager;
import com.huawei.agconnect.apms.util.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is a cache class of HttpEvent, used to save all data of HttpEvent.
 */
public final class HttpEventState implements SessionListener {
    /**
     * The ordering of these values matters: isSent treats anything above READY as sent, and
     * isComplete treats anything at or above COMPLETE as complete.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_SENT = 1;
    private static final int STATE_COMPLETE = 2;

    private final int UNINITIALIZED_VALUE = -1;

    /**
     * Guards only the isReport flag; no other field is synchronized.
     */
    private final Object REPORT_LOCK = new Object();

    private String url;
    private String cdnProvider;
    private String httpMethod;

    // call
    private Object call;
    private boolean resolveDnsInThread = false;

    // startTime: the time this HttpEventState was created.
    private long startTime = System.currentTimeMillis();

    // responseInfo
    private int statusCode = 0;
    private int followUpTimes;
    /**
     * An empty message means no failure: isRequestFailure counts any non-null, non-empty text as a
     * failure.
     */
    private String errorMessage = "";
    private long contentLength;
    private long bytesSent = 0;
    private long bytesReceived = 0;
    /**
     * Starts at 0 (READY) by default and only moves through setBytesSent, setHttpStateOnSend and
     * setCompleteStatus.
     */
    private int state;

    // endTime: the time the HttpEvent was completed.
    private long endTime = -1;

    private String contentType;

    // domain name and server IP
    private String domain = "";
    private String serverIp = "";

    private String stackTrace = "";
    /**
     * Each index is the position of the last record added, or -1 when none; it is incremented
     * together with each list add, so normally it equals the list size minus one.
     */
    private int currentDnsIndex = -1;
    private int currentSocketIndex = -1;
    private List<DnsInfo> dnsInfoList = new ArrayList<>();
    private List<SocketInfo> socketInfoList = new ArrayList<>();

    // dns and connect counts
    private int dnsTotalTimes = 0;
    private int dnsFailedTimes = 0;
    private int connectTotalTimes = 0;
    private int connectFailedTimes = 0;

    /**
     * A value of -1 means the mark was never recorded; the setters store whatever the caller
     * passes.
     */
    private int requestHeadersStart = -1;
    private int requestHeadersEnd = -1;
    private int requestBodyStart = -1;
    private int requestBodyEnd = -1;
    private int responseHeaderStart = -1;
    private int responseHeaderEnd = -1;
    private int responseBodyStart = -1;
    private int responseBodyEnd = -1;

    private int callEnd = -1;
    private long callStart = -1;

    /**
     * Holds the period returned by HttpEventStateUtil.calcPeriodFromCallStart at the latest
     * notifyDnsEnd, or -1 if no DNS end has been seen since calcDnsFailedTimes last reset it.
     */
    private int lastDnsEnd = -1;

    /**
     * Holds one JSON array per session seen during the call: the session current at construction,
     * then each one announced to addNewSession.
     */
    private JsonArray sessionList;

    private boolean isReport;

    /**
     * Built once by toHttpEventData and reused, so repeated toEventData calls return the same
     * object; setErrorMessage forwards to it after completion.
     */
    private HttpEventData httpEventData;
    private int libType = 0;

    @Override
    public void addNewSession(Session session) {
        // A null session is ignored rather than appended.
        if (session == null) {
            return;
        }
        sessionList.add(session.asJsonArray());
    }

    interface State {
        int READY = 0;
        int SENT = 1;
        int COMPLETE = 2;
    }

    public HttpEventState() {
        sessionList = new JsonArray();
        // The current session is fetched before the listener is registered and is added to the
        // list right after registration.
        Session session = SessionManager.getInstance().getSession();
        SessionManager.getInstance().addSessionListener(this);
        sessionList.add(session.asJsonArray());
        cdnProvider = "";
    }

    public Object getCall() {
        return call;
    }

    public void setCall(Object call) {
        this.call = call;
    }

    long getStartTime() {
        return startTime;
    }

    public boolean hasReported() {
        synchronized (REPORT_LOCK) {
            return isReport;
        }
    }

    /**
     * Reads and writes of isReport share REPORT_LOCK, so one thread sees the flag another thread
     * set.
     */
    public void setReport(boolean isReport) {
        synchronized (REPORT_LOCK) {
            this.isReport = isReport;
        }
    }

    /**
     * Returns url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url.
     */
    public void setUrl(String url) {
        // If sanitizing yields null, the call is ignored and any earlier URL is kept.
        String cleanedUrl = Utils.sanitizeUrl(url);
        if (cleanedUrl == null) {
            return;
        }
        // Do not allow url to change from sent state
        if (!isSent()) {
            this.url = cleanedUrl;
        }
    }

    String getCdnProvider() {
        return cdnProvider;
    }

    public void setCdnProvider(String cdnProvider) {
        this.cdnProvider = cdnProvider;
    }

    String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        // Once the request is marked sent, a later method value is ignored, just as setUrl ignores
        // a later URL.
        if (isSent()) {
            return;
        }
        this.httpMethod = httpMethod;
    }

    int getFollowUpTimes() {
        return followUpTimes;
    }

    public String getServerIp() {
        return serverIp;
    }

    private long getLastDnsEnd() {
        return lastDnsEnd;
    }

    int getDnsFailedTimes() {
        return dnsFailedTimes;
    }

    int getDnsTotalTimes() {
        return dnsTotalTimes;
    }

    int getConnectFailedTimes() {
        return connectFailedTimes;
    }

    int getConnectTotalTimes() {
        return connectTotalTimes;
    }

    int getRequestHeadersStart() {
        return requestHeadersStart;
    }

    int getRequestHeadersEnd() {
        return requestHeadersEnd;
    }

    int getRequestBodyStart() {
        return requestBodyStart;
    }

    int getRequestBodyEnd() {
        return requestBodyEnd;
    }

    int getResponseHeaderStart() {
        return responseHeaderStart;
    }

    int getResponseHeaderEnd() {
        return responseHeaderEnd;
    }

    int getResponseBodyStart() {
        return responseBodyStart;
    }

    int getResponseBodyEnd() {
        return responseBodyEnd;
    }

    List<DnsInfo> getDnsInfoList() {
        return dnsInfoList;
    }

    List<SocketInfo> getSocketInfoList() {
        return socketInfoList;
    }

    String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void addDnsInfo(DnsInfo dnsInfo) {
        // Records arriving after completion are dropped, and the index is left unchanged.
        if (!isComplete()) {
            dnsInfoList.add(dnsInfo);
            currentDnsIndex++;
        }
    }

    private int getCurrentDnsIndex() {
        return currentDnsIndex;
    }

    public DnsInfo getLastDnsInfo() {
        // If the index is negative, it falls back to the list's last position; an empty list gives
        // -1 and the method returns null.
        if (currentDnsIndex < 0) {
            currentDnsIndex = dnsInfoList.size() - 1;
        }
        if (currentDnsIndex < 0) {
            return null;
        }
        return dnsInfoList.get(currentDnsIndex);
    }

    public void addSocketInfo(SocketInfo socketInfo) {
        if (!isComplete()) {
            socketInfoList.add(socketInfo);
            currentSocketIndex++;
        }
    }

    public SocketInfo getLastSocketInfo() {
        if (currentSocketIndex < 0) {
            currentSocketIndex = socketInfoList.size() - 1;
        }
        if (currentSocketIndex < 0) {
            return null;
        }
        return socketInfoList.get(currentSocketIndex);
    }
    /**
     * Sets the domain name.
     */
    public void setDomain(String domain) {
        if (!isComplete()) {
            this.domain = domain;
        }
    }

    /**
     * Returns the domain name.
     */
    String getDomain() {
        return domain;
    }

    /**
     * Sets the server IP.
     */
    public void setServerIp(String ip) {
        // A null IP is ignored, so the field keeps its empty default and adjustServerIp can still
        // fill it in later.
        if (ip == null) {
            return;
        }
        if (!isComplete()) {
            this.serverIp = ip;
        }
    }

    /**
     * Record Call start time.
     */
    public void setCallStart(long callStart) {
        if (!isComplete()) {
            this.callStart = callStart;
        }
    }

    public long getCallStart() {
        return callStart;
    }

    /**
     * Record Call end time.
     */
    public void setCallEnd(int callEnd) {
        // The value only moves forward and, unlike most setters, is accepted after completion:
        // with a stored 120, a call with 80 is ignored and a call with 150 replaces it.
        if (callEnd > this.callEnd) {
            this.callEnd = callEnd;
        }
    }

    public int getCallEnd() {
        return callEnd;
    }

    /**
     * Gated by completion like the counters; calcDnsFailedTimes also uses it to reset the mark to
     * -1.
     */
    private void setLastDnsEnd(int time) {
        if (!isComplete()) {
            lastDnsEnd = time;
        }
    }

    /**
     * Increase the DNS resolution request count.
     */
    public void incDnsTotalTimes() {
        if (!isComplete()) {
            dnsTotalTimes += 1;
        }
    }

    /**
     * Increase the DNS resolution fail count.
     */
    public void incDnsFailedTimes() {
        if (!isComplete()) {
            dnsFailedTimes += 1;
        }
    }

    /**
     * Increase connection fail count
     */
    public void incConnectFailedTimes() {
        if (!isComplete()) {
            connectFailedTimes += 1;
        }
    }

    private void incConnectTotalTimes() {
        if (!isComplete()) {
            connectTotalTimes += 1;
        }
    }

    /**
     * Increase waiting redirect access count.
     */
    public void incFollowUpTimes() {
        if (!isComplete()) {
            followUpTimes += 1;
        }
    }

    public void setRequestHeadersStart(int requestHeadersStart) {
        if (!isComplete()) {
            this.requestHeadersStart = requestHeadersStart;
        }
    }

    public void setRequestHeadersEnd(int requestHeadersEnd) {
        if (!isComplete()) {
            this.requestHeadersEnd = requestHeadersEnd;
        }
    }

    public void setRequestBodyStart(int requestBodyStart) {
        if (!isComplete()) {
            this.requestBodyStart = requestBodyStart;
        }
    }

    public void setRequestBodyEnd(int requestBodyEnd) {
        if (!isComplete()) {
            this.requestBodyEnd = requestBodyEnd;
        }
    }

    public void setResponseHeaderStart(int responseHeaderStart) {
        if (!isComplete()) {
            this.responseHeaderStart = responseHeaderStart;
        }
    }

    public void setResponseHeaderEnd(int responseHeaderEnd) {
        if (!isComplete()) {
            this.responseHeaderEnd = responseHeaderEnd;
        }
    }

    /**
     * The response body marks are not gated by completion, so they can still be recorded after
     * setCompleteStatus.
     */
    public void setResponseBodyStart(int responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
    }

    public void setResponseBodyEnd(int responseBodyEnd) {
        this.responseBodyEnd = responseBodyEnd;
    }
    /**
     * Sets the content length of the entity being requested.
     *
     * @param contentLength The content length; negative values are ignored.
     */
    public void setContentLength(long contentLength) {
        // Negative lengths are ignored, so an unknown length leaves the previous value, which is 0
        // by default.
        if (!isComplete() && (contentLength >= 0)) {
            this.contentLength = contentLength;
        }
    }

    public long getContentLength() {
        return contentLength;
    }

    int getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the HTTP result status code.
     */
    public void setStatusCode(int statusCode) {
        if (!isComplete()) {
            this.statusCode = statusCode;
        }
    }

    /**
     * Sets an HTTP error message.
     */
    public void setErrorMessage(String msg) {
        // After completion, the message goes to the cached HttpEventData if one was built;
        // otherwise it is dropped.
        if (!isComplete()) {
            this.errorMessage = msg;
        } else if (httpEventData != null) {
            httpEventData.setErrorMessage(msg);
        }
    }

    String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the size of the request payload body in bytes and marks the request as sent.
     */
    public void setBytesSent(long bytes) {
        // Recording the sent byte count also moves the state to SENT, which freezes the URL and
        // method from then on.
        if (!isComplete()) {
            bytesSent = bytes;
            state = STATE_SENT;
        }
    }

    long getBytesSent() {
        return bytesSent;
    }

    /**
     * Sets the size of the response payload body in bytes.
     */
    public void setBytesReceived(long bytes) {
        // Not gated by completion, so a late byte count still updates; negative counts are
        // ignored.
        if (bytes >= 0) {
            bytesReceived = bytes;
        }
    }

    long getBytesReceived() {
        return (bytesReceived);
    }

    /**
     * Marks the HttpEventState as complete and records the end time.
     */
    public void setCompleteStatus() {
        // The end time is taken only on the first completion; later calls leave it unchanged.
        if (!isComplete()) {
            state = STATE_COMPLETE;
            endTime = System.currentTimeMillis();
        }
    }

    /**
     * Stops capturing client the HTTP event response information.
     *
     * @return HTTPEventData to be reported.
     */
    public HttpEventData end() {
        // Completes the call first so that later setters stop changing the data, then builds the
        // report; the result is null if no URL was ever accepted.
        setCompleteStatus();
        return toEventData();
    }

    HttpEventData toEventData() {
        // Unregistering stops later sessions from being appended to sessionList.
        SessionManager.getInstance().removeSessionListener(this);
        return toHttpEventData();
    }

    long getEndTime() {
        return endTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    private boolean isRequestFailure() {
        return isRequestFailure(errorMessage);
    }

    private boolean isRequestError() {
        return isRequestError(statusCode);
    }

    /**
     * Whether the event request fails or not.
     *
     * @return true if the request got an error status code or has an error message.
     */
    public boolean isErrorOrFailure() {
        return isRequestError() || isRequestFailure();
    }

    /**
     * When a new DNS attempt starts and no DNS end was seen since the last reset, the previous
     * attempt counts as failed. For example, lastDnsEnd -1 adds one to dnsFailedTimes, while a
     * stored 35 adds nothing; either way the mark is reset to -1 for the next attempt.
     */
    private void calcDnsFailedTimes() {
        if (getLastDnsEnd() == -1) {
            incDnsFailedTimes();
        }
        setLastDnsEnd(-1);
    }

    public boolean isComplete() {
        return state >= STATE_COMPLETE;
    }

    /**
     * Domain is adjusted before server IP because the hosts lookup needs the domain;
     * adjustServerIp also derives the domain itself if it is still empty.
     */
    void adjustData() {
        adjustDnsFailedTimes();
        adjustSocketFailedTimes();
        adjustDomain();
        adjustServerIp();
    }

    public void setResolveDnsInThread(boolean resolveDnsInThread) {
        this.resolveDnsInThread = resolveDnsInThread;
    }

    boolean isResolveDnsInThread() {
        return resolveDnsInThread;
    }

    int getLibType() {
        return libType;
    }

    public void setLibType(int libType) {
        this.libType = libType;
    }

    public void notifyDnsStart() {
        incDnsTotalTimes();
        // Only checks the previous attempt when currentDnsIndex is above 0, that is, after at
        // least two DnsInfo records were added.
        if (getCurrentDnsIndex() > 0) {
            calcDnsFailedTimes();
        }
    }

    public void notifyDnsEnd() {
        // Marks that the current DNS attempt finished, so the next calcDnsFailedTimes will not
        // count it as failed.
        setLastDnsEnd(HttpEventStateUtil.calcPeriodFromCallStart(this));
    }

    public void notifyConnectStart() {
        incConnectTotalTimes();
    }

    private HttpEventData toHttpEventData() {
        // Without an accepted URL, no event data is produced and nothing is cached.
        if (url == null) {
            return null;
        }
        if (httpEventData == null) {
            httpEventData = new HttpEventData(this);
        }
        return httpEventData;
    }

    private static boolean isRequestError(int statusCode) {
        // Status 400 and above counts as an error: 404 gives true, 302 gives false, and the
        // default 0 gives false.
        return (statusCode >= 400L);
    }

    private static boolean isRequestFailure(String errorMsg) {
        if (errorMsg == null) {
            return false;
        }
        return (!"".equals(errorMsg));
    }

    public boolean isSent() {
        // True in both SENT and COMPLETE.
        return state > STATE_READY;
    }

    /**
     * Marks the request sent without recording a byte count; from then on setUrl and setHttpMethod
     * are ignored.
     */
    public void setHttpStateOnSend() {
        this.state = STATE_SENT;
    }

    JsonArray getSessionList() {
        return sessionList;
    }

    private void setConnectFailedTimes(int connectFailedTimes) {
        this.connectFailedTimes = connectFailedTimes;
    }

    /**
     * calcDnsFailedTimes judges an attempt only when the next one starts, so the final attempt is
     * checked here: if its DnsInfo reports failure, one more failure is counted.
     */
    private void adjustDnsFailedTimes() {
        DnsInfo dnsInfo = getLastDnsInfo();
        if (dnsInfo == null || dnsInfo.isSuccess()) {
            return;
        }
        dnsFailedTimes += 1;
    }

    private void adjustSocketFailedTimes() {
        // counts already consistent: every attempt but one failed
        if (connectTotalTimes - 1 == connectFailedTimes) {
            return;
        }
        // When the counters disagree, the failure count is rebuilt from the socket records: for
        // example, total 3 with failed 1 leads to a count of every non-null SocketInfo that is not
        // successful.
        int failedTimes = 0;
        for (SocketInfo socketInfo : socketInfoList) {
            if (socketInfo != null && !socketInfo.isSuccess()) {
                failedTimes++;
            }
        }
        setConnectFailedTimes(failedTimes);
    }

    private void adjustDomain() {
        if (TextUtils.isEmpty(domain)) {
            try {
                // Falls back to the URL's host; a null or malformed URL throws, and the domain
                // stays empty.
                domain = new URL(url).getHost();
            } catch (Throwable t) {
                domain = "";
            }
        }
    }

    private void adjustServerIp() {
        if (TextUtils.isEmpty(domain)) {
            adjustDomain();
        }
        if (TextUtils.isEmpty(serverIp)) {
            // Only an empty IP is replaced, using the hosts lookup by domain from
            // HttpEventStateUtil.
            serverIp = HttpEventStateUtil.findServerIpByHosts(domain);
        }
    }

}
