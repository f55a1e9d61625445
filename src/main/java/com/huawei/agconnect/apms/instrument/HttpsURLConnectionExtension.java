package com.huawei.agconnect.apms.instrument;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.model.event.network.HttpEvent;
import com.huawei.agconnect.apms.instrument.io.InputStreamExtension;
import com.huawei.agconnect.apms.instrument.io.OutputStreamExtension;
import com.huawei.agconnect.apms.instrument.io.StreamStateEvent;
import com.huawei.agconnect.apms.instrument.io.StreamStateListener;
import com.huawei.agconnect.apms.instrument.model.NetworkLibType;
import com.huawei.agconnect.apms.log.AgentLog;
import com.huawei.agconnect.apms.log.AgentLogManager;
import com.huawei.agconnect.apms.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an HttpsURLConnection, delegating every call to it while recording one HTTP event per
 * connection. Response-reading calls feed the event state. The first path to complete it (stream
 * end, error, getContent or disconnect) queues it, and isComplete checks stop repeats.
 */
public class HttpsURLConnectionExtension extends HttpsURLConnection {

    private static final AgentLog LOG = AgentLogManager.getAgentLog();

    private HttpsURLConnection httpsImpl;

    private InputStreamExtension errorStream = null;

    private HttpEventState httpEventState;

    public HttpsURLConnectionExtension(HttpsURLConnection httpsURLConnection) {
        // The superclass needs a URL, so the delegate's is reused. All real work is delegated to
        // httpsImpl.
        super(httpsURLConnection.getURL());
        httpsImpl = httpsURLConnection;
        // The state must exist before dnsAction, which records into it. The host lookup is skipped
        // when the delegate has no URL.
        getHttpEventState();
        if (httpsImpl.getURL() != null) {
            HttpEventStateUtil.dnsAction(httpsImpl.getURL().getHost(), httpEventState);
        }
    }

    /**
     * Gets the cipher suite negotiated during the SSL handshake.
     *
     * @return String The cipher suite. If not connected, the
     *     result is undefined.
     */
    @Override
    public String getCipherSuite() {
        return httpsImpl.getCipherSuite();
    }

    /**
     * Gets the SSL certificate used in this connection.
     *
     * @return Certificate[] The certificates returned in
     *     the connection's SSL handshake. If not connected,
     *     the result is undefined.
     */
    @Override
    public Certificate[] getLocalCertificates() {
        return httpsImpl.getLocalCertificates();
    }

    /**
     * Retrieves the server's X.509 certificates, if any, used to establish
     * the secure network connection.
     *
     * @return array of X.509 certificates, with the peer's actual
     *     End-Entity certificate first, followed by any chain which is present.
     *     If not connected, the result is undefined.
     *
     * @exception SSLPeerUnverifiedException if the peer's identity has not been verified.
     */
    @Override
    public Certificate[] getServerCertificates()
        throws SSLPeerUnverifiedException {
        try {
            return httpsImpl.getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            // The peer-verification failure ends and queues the event before the exception reaches
            // the caller.
            error(e);
            throw e;
        }
    }

    /**
     * Adds a general request property specified by a key-value pair.
     * This method will not overwrite existing values associated with the same key.
     */
    @Override
    public void addRequestProperty(String key, String value) {
        httpsImpl.addRequestProperty(key, value);
    }

    /**
     * Records the pending HTTP event, if not yet complete, and disconnects the HTTPS connection.
     */
    @Override
    public void disconnect() {
        // Queues the event if no stream or getter has completed it yet, so a connection closed
        // early still reports once. This runs before the delegate disconnects.
        if (httpEventState != null && !httpEventState.isComplete()) {
            addHttpEventAndErrorData(httpEventState);
        }
        httpsImpl.disconnect();
    }

    /**
     * Return true if this object is using a proxy.
     */
    @Override
    public boolean usingProxy() {
        return httpsImpl.usingProxy();
    }

    /**
     * Connects or reconnects to the resource pointed to by the
     * <code>URL</code> with client request headers prepared.
     */
    @Override
    public void connect() throws IOException {
        // getHttpEventState creates the state on first use, so the lib type is set even when
        // connect is the first call.
        getHttpEventState().setLibType(NetworkLibType.URLCONNECTION);
        try {
            httpsImpl.connect();
        } catch (IOException e) {
            // A failed connect ends the event with the exception. The exception is still rethrown
            // unchanged.
            error(e);
            throw e;
        }
    }

    /**
     * Returns the value of this object's <code>allowUserInteraction</code> field.
     *
     * @return  <code>true</code> if <TT>allowUserInteraction</TT> is set;
     *          <code>false</code> otherwise.
     */
    @Override
    public boolean getAllowUserInteraction() {
        return httpsImpl.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return httpsImpl.getConnectTimeout();
    }

    /**
     * Gets the response content of this connection.
     */
    @Override
    public Object getContent() throws IOException {
        // Ensures the state exists before the delegate starts reading the response.
        getHttpEventState();
        Object content;
        try {
            content = httpsImpl.getContent();
        } catch (IOException e) {
            error(e);
            throw e;
        }

        // The event is ended here only when the length is known (zero or more). With -1 the event
        // stays open for a later getter, stream or disconnect to complete. This overload, unlike
        // getContent(Class[]), does not call checkResponse.
        int length = httpsImpl.getContentLength();
        if (length >= 0) {
            HttpEventState httpEventState = getHttpEventState();
            if (!httpEventState.isComplete()) {
                httpEventState.setBytesReceived(length);
                addHttpEventAndErrorData(httpEventState);
            }
        }

        return content;
    }

    /**
     * Gets the response content of this connection.
     */
    @Override
    public Object getContent(Class[] classes) throws IOException {
        getHttpEventState();
        Object content;
        try {
            content = httpsImpl.getContent(classes);
        } catch (IOException e) {
            error(e);
            throw e;
        }
        // Captures the response into the event without ending it, unlike the no-argument
        // getContent.
        checkResponse();
        return content;
    }

    /**
     * Pattern for the response getters below: call the delegate first, then checkResponse copies
     * response data into the event. The event stays open until a completing path ends it.
     */
    @Override
    public String getContentEncoding() {
        getHttpEventState();
        String encoding = httpsImpl.getContentEncoding();
        checkResponse();
        return encoding;
    }

    @Override
    public int getContentLength() {
        getHttpEventState();
        int length = httpsImpl.getContentLength();
        checkResponse();
        return length;
    }

    @Override
    public String getContentType() {
        getHttpEventState();
        String type = httpsImpl.getContentType();
        checkResponse();
        return type;
    }

    @Override
    public long getDate() {
        getHttpEventState();
        long date = httpsImpl.getDate();
        checkResponse();
        return date;
    }

    @Override
    public InputStream getErrorStream() {
        getHttpEventState();
        try {
            // The cached wrapper is reused while bytes remain. It is replaced when there is none
            // or available() reports zero. An exception from available() falls through to the
            // catch, which returns the delegate's raw stream.
            if (errorStream == null || errorStream.available() == 0) {
                if (httpsImpl.getErrorStream() == null) {
                    LOG.debug("error stream is null.");
                    // The delegate has no error stream here, so its result is passed through
                    // unwrapped.
                    return httpsImpl.getErrorStream();
                }

                // The second constructor argument is passed as true here, while getInputStream
                // uses the single-argument constructor. Reading the error body to its end
                // completes the event, as reading the input stream does.
                errorStream = new InputStreamExtension(httpsImpl.getErrorStream(), true);
                errorStream.addStreamStateListener(new StreamStateListener() {
                    @Override
                    public void onStreamError(StreamStateEvent event) {
                        error(event.getException());
                    }

                    @Override
                    public void onStreamComplete(StreamStateEvent event) {
                        if (!httpEventState.isComplete()) {
                            httpEventState.setBytesReceived(event.getBytes());
                            addHttpEventAndErrorData(httpEventState);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            LOG.warn("failed to get error stream: " + e.toString());
            return httpsImpl.getErrorStream();
        }
        return errorStream;
    }

    @Override
    public long getHeaderFieldDate(String name, long Default) {
        getHttpEventState();
        long date = httpsImpl.getHeaderFieldDate(name, Default);
        checkResponse();
        return date;
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return httpsImpl.getInstanceFollowRedirects();
    }

    /*
     * Get a permission object which represents the permission necessary to make the connection represented by
     * this object.
     */
    @Override
    public Permission getPermission() throws IOException {
        return httpsImpl.getPermission();
    }

    @Override
    public String getRequestMethod() {
        return httpsImpl.getRequestMethod();
    }

    @Override
    public int getResponseCode() throws IOException {
        getHttpEventState();
        int code;
        try {
            code = httpsImpl.getResponseCode();
        } catch (IOException e) {
            error(e);
            throw e;
        }
        checkResponse();
        return code;
    }

    @Override
    public String getResponseMessage() throws IOException {
        getHttpEventState();
        String message;
        try {
            message = httpsImpl.getResponseMessage();
        } catch (IOException e) {
            error(e);
            throw e;
        }
        checkResponse();
        return message;
    }

    @Override
    public void setChunkedStreamingMode(int windowSize) {
        httpsImpl.setChunkedStreamingMode(windowSize);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        httpsImpl.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        httpsImpl.setInstanceFollowRedirects(followRedirects);
    }

    /*
     * Set the method for the URL request, one of:
     *      GET, POST, HEAD, OPTIONS, PUT, DELETE, TRACE are legal
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        try {
            httpsImpl.setRequestMethod(method);
            getHttpEventState().setHttpMethod(method);
        } catch (ProtocolException e) {
            error(e);
            throw e;
        }
    }

    /**
     * Returns the default value of the <code>HttpURLConnection</code>'s
     * <code>useCaches</code> field.
     *
     * @return  the default value of the  <code>HttpURLConnection</code>'s
     *          <code>useCaches</code> field.
     */
    @Override
    public boolean getDefaultUseCaches() {
        return httpsImpl.getDefaultUseCaches();
    }

    /**
     * Returns the value of this <code>URLConnection</code>'s
     * <code>doInput</code> field.
     *
     * @return  the value of this <code>URLConnection</code>'s
     *          <code>doInput</code> field.
     */
    @Override
    public boolean getDoInput() {
        return httpsImpl.getDoInput();
    }

    /**
     * Returns the value of this <code>URLConnection</code>'s
     * <code>doOutput</code> field.
     *
     * @return  the value of this <code>URLConnection</code>'s
     *          <code>doOutput</code> field.
     */
    @Override
    public boolean getDoOutput() {
        return httpsImpl.getDoOutput();
    }

    @Override
    public long getExpiration() {
        getHttpEventState();
        long exp = httpsImpl.getExpiration();
        checkResponse();
        return exp;
    }

    @Override
    public String getHeaderField(int n) {
        getHttpEventState();
        String field = httpsImpl.getHeaderField(n);
        checkResponse();
        return field;
    }

    @Override
    public String getHeaderField(String name) {
        getHttpEventState();
        String field = httpsImpl.getHeaderField(name);
        checkResponse();
        return field;
    }

    @Override
    public int getHeaderFieldInt(String name, int Default) {
        getHttpEventState();
        int field = httpsImpl.getHeaderFieldInt(name, Default);
        checkResponse();
        return field;
    }

    @Override
    public String getHeaderFieldKey(int n) {
        getHttpEventState();
        String field = httpsImpl.getHeaderFieldKey(n);
        checkResponse();
        return field;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        getHttpEventState();
        Map<String, List<String>> fields = httpsImpl.getHeaderFields();
        checkResponse();
        return fields;
    }

    /**
     * Returns the value of the <code>ifModifiedSince</code> field of
     * this <code>URLConnection</code>.
     *
     * @return the value of the <code>ifModifiedSince</code> field of
     *          this <code>URLConnection</code>.
     */
    @Override
    public long getIfModifiedSince() {
        getHttpEventState();
        long modifiedSince = httpsImpl.getIfModifiedSince();
        checkResponse();
        return modifiedSince;
    }

    /**
     * Return an InputStream allowing reading from this URL.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        final HttpEventState httpsEventState = getHttpEventState();
        InputStreamExtension inputStream;

        try {
            inputStream = new InputStreamExtension(httpsImpl.getInputStream());
            // Runs only after getInputStream succeeded, so response headers are available to the
            // state.
            HttpEventStateUtil.inspectAndInstrumentResponse(httpsEventState, httpsImpl);
        } catch (IOException e) {
            error(e);
            throw e;
        }
        inputStream.addStreamStateListener(new StreamStateListener() {
            @Override
            public void onStreamError(StreamStateEvent event) {
                // The listener uses the field, which is the same object as the local returned by
                // getHttpEventState. Bytes are recorded only while the event is still open.
                if (!httpEventState.isComplete()) {
                    httpEventState.setBytesReceived(event.getBytes());
                }
                // error() returns early if the event is complete, but it still attaches the
                // exception message first.
                error(event.getException());
            }

            @Override
            public void onStreamComplete(StreamStateEvent event) {
                // Either stream end or an earlier error may have completed the event already.
                // Returning here keeps it to a single queued event.
                if (httpEventState.isComplete()) {
                    return;
                }

                try {
                    httpEventState.setStatusCode(httpsImpl.getResponseCode());
                } catch (Throwable e) {
                    LOG.warn("failed to get status code: " + e.getMessage());
                }
                // This is -1 when the delegate does not know the length, and it is recorded as is.
                // The received bytes come from what the stream actually delivered.
                long contentLen = httpsImpl.getContentLength();

                long bytesTransferred = event.getBytes();

                httpEventState.setContentLength(contentLen);
                httpEventState.setBytesReceived(bytesTransferred);
                // Ends and queues the event. Later reads, getters and disconnect see it complete
                // and add nothing.
                addHttpEventAndErrorData(httpEventState);
            }
        });

        return inputStream;
    }

    /**
     * Returns the value of this <code>URLConnection</code>'s
     * <code>lastModified</code> field.
     *
     * @return  the value of this <code>URLConnection</code>'s
     *          <code>lastModified</code> field.
     */
    @Override
    public long getLastModified() {
        getHttpEventState();
        long modified = httpsImpl.getLastModified();
        checkResponse();
        return modified;
    }

    /**
     * Return an OutputStream allowing writing to this URL.
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        final HttpEventState httpsEventState = getHttpEventState();
        OutputStreamExtension outputStream;

        try {
            outputStream = new OutputStreamExtension(httpsImpl.getOutputStream());
        } catch (IOException e) {
            error(e);
            throw e;
        }

        String contentType = httpsImpl.getRequestProperty("Content-Type");
        // A missing Content-Type is stored as an empty string, so the state never holds null for
        // it.
        contentType = (null == contentType) ? "" : contentType;

        httpsEventState.setContentType(contentType);
        outputStream.addStreamStateListener(new StreamStateListener() {
            @Override
            public void onStreamError(StreamStateEvent event) {
                if (!httpEventState.isComplete()) {
                    // Records the bytes written before the failure, but only if the event has not
                    // ended yet.
                    httpEventState.setBytesSent(event.getBytes());
                }
                error(event.getException());
            }

            @Override
            public void onStreamComplete(StreamStateEvent event) {
                if (httpEventState.isComplete()) {
                    return;
                }
                try {
                    // getResponseCode on the delegate may block until response headers arrive. Any
                    // failure is logged and swallowed so the event is still queued without a
                    // status code.
                    httpEventState.setStatusCode(httpsImpl.getResponseCode());
                } catch (Throwable e) {
                    LOG.warn("failed to get status code: " + e.getMessage());
                }

                // A parseable Content-length request property replaces the counted byte total. For
                // example, with a header of "512" and 300 bytes written, 512 is recorded. If the
                // header does not parse, the counted total is kept and the failure is only logged.
                String contentLength = httpsImpl.getRequestProperty("Content-length");
                long bytesTransferred = event.getBytes();

                if (null != contentLength) {
                    try {
                        bytesTransferred = Long.parseLong(contentLength);
                    } catch (Throwable e) {
                        LOG.warn("failed to get content length: " + e.getMessage());
                    }
                }

                // Records the sent byte count; the event stays open for the response, whose
                // stream or getters complete it.
                httpEventState.setBytesSent(bytesTransferred);
            }
        });

        return outputStream;
    }

    /**
     * Returns setting for read timeout.
     *
     * @return an <code>int</code> that indicates the read timeout
     *         value in milliseconds
     * @see java.net.URLConnection#setReadTimeout(int)
     */
    @Override
    public int getReadTimeout() {
        return httpsImpl.getReadTimeout();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return httpsImpl.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String name) {
        return httpsImpl.getRequestProperty(name);
    }

    @Override
    public URL getURL() {
        return httpsImpl.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return httpsImpl.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean allowUserInteraction) {
        httpsImpl.setAllowUserInteraction(allowUserInteraction);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        httpsImpl.setConnectTimeout(timeoutMillis);
    }

    /**
     * Calling this method with <code>defaultUseCaches</code> set to
     * <code>true</code> will cause future instances of this class, without
     * an instance-specific <code>useCaches</code>, to implicitly turn on
     * caching.
     *
     * @param  defaultUseCaches a <code>boolean</code> indicating
     *                          whether or not to allow caching
     */
    @Override
    public void setDefaultUseCaches(boolean defaultUseCaches) {
        httpsImpl.setDefaultUseCaches(defaultUseCaches);
    }

    /**
     * Set the value of the <code>doInput</code> field for this
     * <code>URLConnection</code> to the specified value.
     *
     * @param  doInput       the new value.
     *
     */
    @Override
    public void setDoInput(boolean doInput) {
        httpsImpl.setDoInput(doInput);
    }

    /**
     * Set the value of the <code>doOutput</code> field for this
     * <code>URLConnection</code> to the specified value.
     *
     * @param  doOutput     the new value.
     *
     */
    @Override
    public void setDoOutput(boolean doOutput) {
        httpsImpl.setDoOutput(doOutput);
    }

    /**
     * Sets the value of the <code>ifModifiedSince</code> field of
     * this <code>URLConnection</code> to the specified value.
     *
     * @param ifModifiedSince       the new value.
     *
     */
    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        httpsImpl.setIfModifiedSince(ifModifiedSince);
    }

    /**
     * Sets the read timeout to a specified timeout, in
     * milliseconds. A non-zero value specifies the timeout when
     * reading from Input stream when a connection is established to a
     * resource. If the timeout expires before there is data available
     * for read, a java.net.SocketTimeoutException is raised. A
     * timeout of zero is interpreted as an infinite timeout.
     *
     * @param timeoutMillis an <code>int</code> that specifies the timeout
     * value to be used in milliseconds
     * @throws IllegalArgumentException if the timeout parameter is negative
     *
     * @see java.net.URLConnection#getReadTimeout()
     * @see java.io.InputStream#read()
     */
    @Override
    public void setReadTimeout(int timeoutMillis) {
        httpsImpl.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        httpsImpl.setRequestProperty(key, value);
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        httpsImpl.setUseCaches(useCaches);
    }

    @Override
    public String toString() {
        return httpsImpl.toString();
    }

    /**
     * Returns the identity of the peer which was established as part of
     * defining the connection's security.
     *
     * @see             #getLocalPrincipal()
     *
     * @return the peer's principal. Returns an X500Principal of the end-entity certiticate for X509-based
     *          cipher suites, and KerberosPrincipal for Kerberos cipher suites.
     *
     * @throws SSLPeerUnverifiedException if the peer's identity has not been verified
     */
    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        try {
            return httpsImpl.getPeerPrincipal();
        } catch (SSLPeerUnverifiedException e) {
            // Unlike getServerCertificates, this failure is rethrown without recording an event.
            throw e;
        }
    }

    /**
     * Returns the principal which was sent to the peer.
     *
     * @see             #getPeerPrincipal()
     *
     * @return the principal which was sent to the peer.
     *          Returns an X500Principal of the end-entity certiticate for X509-based cipher suites,
     *          and KerberosPrincipal for Kerberos cipher suites.
     *          Returns <code>null</code> if no principal was sent.
     */
    @Override
    public Principal getLocalPrincipal() {
        return httpsImpl.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpsImpl.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return httpsImpl.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        httpsImpl.setSSLSocketFactory(socketFactory);

    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return httpsImpl.getSSLSocketFactory();
    }

    /**
     * Once the event is complete, later getters leave the recorded response untouched.
     */
    private void checkResponse() {
        if (getHttpEventState().isComplete()) {
            return;
        }
        HttpEventStateUtil.inspectAndInstrumentResponse(getHttpEventState(), httpsImpl);
    }

    /**
     * Creates the state lazily, once per connection, and captures request details from the
     * delegate at that moment. Every later recording step works on this same object.
     */
    private HttpEventState getHttpEventState() {
        if (httpEventState == null) {
            httpEventState = new HttpEventState();
            HttpEventStateUtil.inspectAndInstrument(httpEventState, httpsImpl);
        }
        return httpEventState;
    }

    /**
     * Shared failure path: it records the exception, captures whatever response data the delegate
     * has, and ends the event. The caller rethrows afterwards.
     */
    private void error(Exception e) {
        HttpEventState httpEventState = getHttpEventState();

        HttpEventStateUtil.setErrorMessageWithException(httpEventState, e);

        if (httpEventState.isComplete()) {
            return;
        }
        HttpEventStateUtil.inspectAndInstrumentResponse(httpEventState, httpsImpl);

        // The error message is attached even when the state is already complete, but an event is
        // queued only on the first ending. A null result from end() queues nothing.
        HttpEventData httpEventData = httpEventState.end();
        if (null != httpEventData) {
            CollectQueue.queue(new HttpEvent(httpEventData, Utils.getSanitizedStackTrace()));
        }
    }

    /**
     * end() is called before the error check, and a null result queues nothing. Error or failure
     * events also carry a sanitized stack trace of the calling thread.
     */
    private void addHttpEventAndErrorData(HttpEventState httpEventState) {
        HttpEventData httpEventData = httpEventState.end();
        if (null == httpEventData) {
            return;
        }
        if (httpEventState.isErrorOrFailure()) { // is error or not
            CollectQueue.queue(new HttpEvent(httpEventData, Utils.getSanitizedStackTrace()));
        } else {
            CollectQueue.queue(new HttpEvent(httpEventData));
        }
    }
}
