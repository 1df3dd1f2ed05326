// Stand-in for the vendor's native data provider com.sxit.lib.DataProvider (not served). The app
// only creates it; its native library is the empty stubs/native/com_sxit_lib_DataProvider.c.
package com.sxit.lib;

public class DataProvider {
}
