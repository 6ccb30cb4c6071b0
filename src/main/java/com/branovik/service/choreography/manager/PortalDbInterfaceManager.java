package com.branovik.service.choreography.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.service.choreography.model.PortalDbInterface;
import com.branovik.service.choreography.model.PortalInterfaceManager;

/**
 * <pre>
 * 描述：服务编排数据库类型接口 处理接口
 * </pre>
 */
public interface PortalDbInterfaceManager  extends BaseManager<PortalDbInterface> {

    /**
     * Looks up the database interface configuration by its own id.
     */
    PortalDbInterface getDetail(String id);

    /**
     * Finds the database interface whose reference id matches the given interface manager record.
     */
    PortalDbInterface getDataByRefId(String refId);

    void deleteDataByRefId(String refId);

    void createOrUpdate(PortalDbInterface dbInterface);

    /**
     * Runs the configured query with the caller's conditions, result fields and parameters and returns one page.
     */
    PageList getData(PortalInterfaceManager portalInterfaceManager, String queryData, String resultData, String paramData);
}
