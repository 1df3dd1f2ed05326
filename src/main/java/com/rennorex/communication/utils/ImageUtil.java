package com.rennorex.communication.utils;

public class ImageUtil {
}
