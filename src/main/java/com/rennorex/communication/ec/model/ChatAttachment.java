/*
 * Holds one chat attachment as a plain bean whose fields line up with the ChatAttachColumns names,
 * including msgid.
 */
package com.rennorex.communication.ec.model;

/**
 * Setters store values as given, with no checks; strings stay null and the two ids stay 0 until
 * they are set.
 */
public class ChatAttachment
{
  private String attachdesc;
  private String attachlink;
  private String attachname;
  private String attachpath;
  private String attachurl;
  private int id;
  private int msgid;

  public int getId()
  {
    return id;
  }

  public void setId(int id){
    this.id = id;
  }

  public int getMsgid(){
    return msgid;
  }

  public void setMsgid(int msgid) {
    this.msgid = msgid;
  }

  public String getAttachname(){
    return attachname;
  }

  public void setAttachname(String attachname){
    this.attachname = attachname;
  }

  public String getAttachdesc(){
    return attachdesc;
  }

  public void setAttachdesc(String attachdesc){
    this.attachdesc = attachdesc;
  }

  public String getAttachurl(){
    return attachurl;
  }

  public void setAttachurl(String attachurl){
    this.attachurl = attachurl;
  }

  public String getAttachpath(){
    return attachpath;
  }

  public void setAttachpath(String attachpath){
    this.attachpath = attachpath;
  }
  
  public String getAttachlink(){
	    return attachlink;
  }
  
  public void setAttachlink(String attachlink){
    this.attachlink = attachlink;
  }
}
