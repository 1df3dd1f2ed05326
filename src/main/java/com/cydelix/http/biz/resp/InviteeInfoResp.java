package com.cydelix.http.biz.resp;

/** Info of a meeting an invitee was asked to. */
public class InviteeInfoResp {
}
