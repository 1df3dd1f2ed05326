/*
 * Final holder of public, mutable fields for one broadcast, read and written directly with no
 * accessors or logic.
 */
package com.rennorex.communication.model;

public final class Broadcast {
    public String Content;
    public String Title;
    public int Id;
    public String SendUser;
    public String subject;
    public String senderid;
    public int sex;
    public int SendTime;
    public String url;
    public String subtype;
    public long cdate;
}
