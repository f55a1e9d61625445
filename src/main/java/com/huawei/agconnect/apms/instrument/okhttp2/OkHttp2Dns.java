/*
 * Replaces an OkHttp 2 client's resolver with a wrapper that records every host lookup of the call
 * in its event state.
 */
package com.huawei.agconnect.apms.instrument.okhttp2;

import com.huawei.agconnect.apms.instrument.HttpEventState;
import com.huawei.agconnect.apms.instrument.HttpEventStateUtil;
import com.huawei.agconnect.apms.instrument.model.DnsInfo;
import com.squareup.okhttp.Dns;
import com.squareup.okhttp.OkHttpClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * A DNS for the client that records each lookup of the call into its event state.
 */
class OkHttp2Dns {
    static void setCustomDns(OkHttpClient okHttpClient, final HttpEventState httpEventState) {
        // Captured before setDns, so the wrapper delegates to the previous resolver, or the system
        // one when none was set, and never to itself.
        final Dns dns = okHttpClient.getDns() == null ? Dns.SYSTEM : okHttpClient.getDns();
        okHttpClient.setDns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // Start is an offset from the call start, and the DnsInfo is added before
                // resolving, so it is in the state even if lookup throws. Stop time, addresses and
                // success are filled only after lookup returns.
                DnsInfo dnsInfo = new DnsInfo(hostname, HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
                httpEventState.addDnsInfo(dnsInfo);
                httpEventState.notifyDnsStart();
                List<InetAddress> addresses = dns.lookup(hostname);
                dnsInfo.setDnsStop(HttpEventStateUtil.calcPeriodFromCallStart(httpEventState));
                dnsInfo.setAddressList(addresses.toString());
                dnsInfo.setSuccess(true);
                httpEventState.notifyDnsEnd();
                return addresses;
            }
        });
    }
}
