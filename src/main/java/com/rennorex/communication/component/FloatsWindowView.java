package com.rennorex.communication.component;

public class FloatsWindowView {
}
