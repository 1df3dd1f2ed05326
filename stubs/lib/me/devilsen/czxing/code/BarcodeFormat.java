/*
 * Stand-in for the CZXing scanner library (me.devilsen:czxing, native, not served): a camera
 * preview whose frames are decoded with the served zxing core. Called members only.
 */
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    /**
     * Only QR_CODE exists here; the library's enum also lists the other formats it reads.
     */
    QR_CODE
}
