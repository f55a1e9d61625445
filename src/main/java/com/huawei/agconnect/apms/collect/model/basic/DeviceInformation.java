/*
 * An immutable record of the device maker, model and OS version, all set once in the constructor.
 */
package com.huawei.agconnect.apms.collect.model.basic;

public class DeviceInformation {
    private final String manufacturer;
    private final String model;
    private final String osVersion;

    public DeviceInformation(String manufacturer, String model, String osVersion) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.osVersion = osVersion;
    }
}
