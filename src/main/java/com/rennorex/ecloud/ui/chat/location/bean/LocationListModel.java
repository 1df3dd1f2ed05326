/*
 * Pairs a POI with whether its row shows as selected.
 */
package com.rennorex.ecloud.ui.chat.location.bean;

import com.baidu.mapapi.search.core.PoiInfo;

public class LocationListModel {

	public PoiInfo info;
	public boolean isSelected = false;
}
