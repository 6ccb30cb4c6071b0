/*
 * Declares PortalRestfulManage operations beyond BaseManager: fetching one record by id and saving
 * through a single create-or-update call.
 */
package com.branovik.service.choreography.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.service.choreography.model.PortalRestfulManage;

/**
 * <pre>
 * 描述：服务编排RESTful管理 处理接口
 * </pre>
 */
public interface PortalRestfulManageManager  extends BaseManager<PortalRestfulManage> {
    PortalRestfulManage getDetail(String id);

    void createOrUpdate(PortalRestfulManage portalRestfulManage);
}
