/*
 * Fields of one remembered login: account, password, custom code, and server and site addresses.
 */
package com.sellelor.calendarsdk.entity;

public class HistoryAccount {
    public String userAccount;
    public String password;
    public String customCode;
    public String serverUrl;
    public int siteId;
    public String siteUrl;
}
