// Stand-in for the Baidu search SDK (Baidu's servers): answer of an indoor POI search (type only).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
