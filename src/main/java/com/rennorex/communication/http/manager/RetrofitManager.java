package com.rennorex.communication.http.manager;

public class RetrofitManager {
}
