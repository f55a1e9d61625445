/*
 * Holds the timing and outcome of one DNS lookup for a host. It is created when the lookup starts,
 * and the stop time and resolved addresses are filled in later through setters.
 */
package com.huawei.agconnect.apms.instrument.model;

public class DnsInfo {
    /**
     * -1 marks a stop time that has not been recorded yet.
     */
    private final int UNINITIALIZED_VALUE = -1;
    private String hostName;
    private int dnsStart;
    private int dnsStop;
    private String addressList;
    private boolean isSuccess;

    public DnsInfo(String hostName, int dnsStart) {
        this.hostName = hostName;
        this.dnsStart = dnsStart;
        this.dnsStop = UNINITIALIZED_VALUE;
        this.addressList = "";
        this.isSuccess = false;
    }

    public void setDnsStop(int dnsStop) {
        this.dnsStop = dnsStop;
    }

    public void setAddressList(String addressList) {
        this.addressList = addressList;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getHostName() {
        return hostName;
    }

    public int getDnsStart() {
        return dnsStart;
    }

    public int getDnsStop() {
        return dnsStop;
    }

    public String getAddressList() {
        return addressList;
    }

    /**
     * Success counts as true if it was set explicitly or if a stop time other than -1 was
     * recorded; the second case also stores true, so with dnsStop 42 this returns true even after
     * setSuccess(false).
     */
    public boolean isSuccess() {
        if (isSuccess) {
            return true;
        }
        if (dnsStop != UNINITIALIZED_VALUE) {
            isSuccess = true;
            return isSuccess;
        }
        return isSuccess;
    }
}
