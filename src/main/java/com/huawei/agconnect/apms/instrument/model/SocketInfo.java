/*
 * Collects timing and TLS details for one socket connection to an address. It is created with the
 * connect start, then given the connect end, secure-handshake start and end, protocol and cipher
 * strings, and a success flag or error text. Times not yet set stay -1 and strings default to
 * empty. setIsHttps must run after setSecConnectStart, since it derives the HTTPS flag from
 * whether that time was recorded.
 */
package com.huawei.agconnect.apms.instrument.model;

public class SocketInfo {
    /**
     * -1 marks a connect or secure-connect time that has not been recorded.
     */
    private final int UNINITIALIZED_VALUE = -1;
    private String inetAddress;
    private String httpVersion;
    private int connectStart;
    private int connectEnd;
    private int secConnectStart;
    private int secConnectEnd;
    private boolean isHttps;
    private String tlsVersion;
    private String cipherSuite;
    private boolean isSuccess;
    private String errorDesc;

    public SocketInfo(String inetAddress, int connectStart) {
        this.inetAddress = inetAddress;
        this.connectStart = connectStart;
        this.connectEnd = UNINITIALIZED_VALUE;
        this.secConnectStart = UNINITIALIZED_VALUE;
        this.secConnectEnd = UNINITIALIZED_VALUE;
        this.httpVersion = "";
        this.tlsVersion = "";
        this.cipherSuite = "";
        this.errorDesc = "";
        this.isHttps = false;
        this.isSuccess = false;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public void setCipherSuite(String cipherSuite) {
        this.cipherSuite = cipherSuite;
    }

    /**
     * Infers HTTPS from whether a secure-connect start was recorded: -1 gives false and any other
     * value, such as 120, gives true. Called before setSecConnectStart, it yields false.
     */
    public void setIsHttps() {
        if (secConnectStart == UNINITIALIZED_VALUE) {
            isHttps = false;
        } else {
            isHttps = true;
        }
    }

    public void setConnectEnd(int connectEnd) {
        this.connectEnd = connectEnd;
    }

    public void setSecConnectStart(int secConnectStart) {
        this.secConnectStart = secConnectStart;
    }

    public void setSecConnectEnd(int secConnectEnd) {
        this.secConnectEnd = secConnectEnd;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getHttpVersion() {
        return httpVersion;
    }

    public void setHttpVersion(String httpVersion) {
        this.httpVersion = httpVersion;
    }

    public String getInetAddress() {
        return inetAddress;
    }

    public int getConnectStart() {
        return connectStart;
    }

    public int getConnectEnd() {
        return connectEnd;
    }

    public int getSecConnectStart() {
        return secConnectStart;
    }

    public int getSecConnectEnd() {
        return secConnectEnd;
    }

    /**
     * Returns only what setIsHttps last computed, not a live check of secConnectStart.
     */
    public boolean isHttps() {
        return isHttps;
    }

    public String getTlsVersion() {
        return tlsVersion;
    }

    public String getCipherSuite() {
        return cipherSuite;
    }

    /**
     * Unlike DnsInfo, success is never inferred from the times; it is only what setSuccess stored,
     * false by default.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
