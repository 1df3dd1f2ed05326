package com.cydelix.net.http.req;

/** Uploads the phone's address book. */
public class ReqUploadAddressBook {
}
