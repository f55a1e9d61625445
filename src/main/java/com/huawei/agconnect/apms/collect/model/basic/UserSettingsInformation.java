/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.huawei.agconnect.apms.collect.model.basic;

public class UserSettingsInformation {
}
