// Stand-in for the Baidu search SDK (Baidu's servers): answer of a forward geocode (never issued
// by the app; the type is only named by its listener).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
