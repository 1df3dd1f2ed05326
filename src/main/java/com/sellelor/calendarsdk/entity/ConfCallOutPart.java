/*
 * Who to dial: a user id, a phone number and a role in the call.
 */
package com.sellelor.calendarsdk.entity;

/**
 * A party that the server calls out to join a conference by phone.
 */
public class ConfCallOutPart {
    public int userId;
    public String phonenum;
    public String role;
}
