// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search.route), a vendor cloud service
// that no registry serves: only the members the app calls. A driving route is the straight line from
// start to end; answers arrive on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
