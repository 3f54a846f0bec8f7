// Stand-in for the Baidu map SDK (a renderer): a place label tapped on the map. The stand-in map
// draws no labels, so none is ever handed out.
package com.baidu.mapapi.map;

public class MapPoi {
}
