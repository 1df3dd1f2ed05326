/*
 * Stand-in for the vendor's native library com_sxit_lib_DataProvider, which SocketSession loads
 * with System.loadLibrary. The app calls no native method, so the library is empty.
 * Build: gcc -shared -fPIC -o libcom_sxit_lib_DataProvider.so com_sxit_lib_DataProvider.c
 */
