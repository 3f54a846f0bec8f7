/*
 * Callback that receives the area list after it has been fetched and saved.
 */
package com.dorlazo.module.module.address;

import com.dorlazo.module.dao.model.AreaEntity;
import com.dorlazo.module.module.BaseModuleListener;

import java.util.List;

public interface AddressModelListener extends BaseModuleListener {
    void onAreaData(List<AreaEntity> areaEntities);
}
