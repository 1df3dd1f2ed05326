package com.rennorex.communication.controller;

public class IMChatRecordController {
}
