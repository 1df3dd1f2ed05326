/*
 * Stand-in for the vendor ID-card OCR quality SDK's native detection result: a = status (0 ok),
 * b = quality JSON, c/d/e = image and its size, f/g/h = BGR crop and its size, i = elapsed.
 */
package com.sensetime.senseid.sdk.ocr.quality;

public final class DetectResult {
    public int a;
    public String b;
    public byte[] c;
    public int d;
    public int e;
    public byte[] f;
    public int g;
    public int h;
    public int i;
}
