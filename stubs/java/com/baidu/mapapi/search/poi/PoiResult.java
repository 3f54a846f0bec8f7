// Stand-in for the Baidu search SDK (Baidu's servers): answer of a POI search (never produced,
// see PoiSearch).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> poiList;

    /**
     * Always null in this stub, as nothing sets poiList; Baidu's holds the places found.
     */
    public List<PoiInfo> getAllPoi() {
        return poiList;
    }
}
