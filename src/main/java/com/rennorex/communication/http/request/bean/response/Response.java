package com.rennorex.communication.http.request.bean.response;

public class Response {
}
