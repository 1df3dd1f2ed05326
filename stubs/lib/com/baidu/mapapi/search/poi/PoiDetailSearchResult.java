// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), a vendor cloud service that no
// registry serves: only the members the app calls. Places come from the location setting
// (assets/location.properties through the location stand-in); answers arrive on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
