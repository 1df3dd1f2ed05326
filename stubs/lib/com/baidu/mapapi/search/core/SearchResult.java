// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), a vendor cloud service that no
// registry serves: only the members the app calls. Places come from the location setting
// (assets/location.properties through the location stand-in); answers arrive on the main thread.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, PERMISSION_UNFINISHED
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
