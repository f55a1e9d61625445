package com.huawei.agconnect.apms.collect.model.event.resource;

/**
 * An event kind that the collection queue passes on; nothing creates one yet.
 */
public class CPUMemoryEvent {
}
