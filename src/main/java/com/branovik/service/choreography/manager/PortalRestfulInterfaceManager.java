/*
 * Declares operations on PortalRestfulInterface records beyond BaseManager: lookup and removal by
 * refId, a single save call, and running a PortalInterfaceManager's request.
 */
package com.branovik.service.choreography.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.service.choreography.model.PortalInterfaceManager;
import com.branovik.service.choreography.model.PortalRestfulInterface;

/**
 * <pre>
 * 描述：服务编排RESTful接口 处理接口
 * </pre>
 */
public interface PortalRestfulInterfaceManager  extends BaseManager<PortalRestfulInterface> {

    PortalRestfulInterface getDetail(String id);

    PortalRestfulInterface getDataByRefId(String refId);

    void deleteDataByRefId(String refId);

    void createOrUpdate(PortalRestfulInterface restfulInterface);

    /**
     * Returns a plain Object, unlike PortalDbInterfaceManager.getData, which returns a PageList.
     */
    Object getData(PortalInterfaceManager portalInterfaceManager, String queryData, String resultData, String paramData);
}
