/*
 * Fields of one call-out reply, including its status codes and call sequence, kept exactly as
 * parsed.
 */
package com.sellelor.calendarsdk.entity;

/**
 * Reply of a call-out request.
 */
public class ConfCallOutResultInfo {
    public String role;
    public String phonenum;
    public int statusReslut;
    public String partyId;
    public int userId;
    public int status;
    public String callSeq;
}
