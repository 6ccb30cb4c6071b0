package com.branovik.service.choreography.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.model.PortalInterfaceManager;

import java.util.List;

/**
 * <pre>
 * 描述：服务编排接口管理器 处理接口
 * </pre>
 */
public interface PortalInterfaceManagerManager  extends BaseManager<PortalInterfaceManager> {

    PortalInterfaceManager getDetail(String id);

    CommonResult<String> createData(PortalInterfaceManager interfaceManager);

    CommonResult<String> updateData(PortalInterfaceManager interfaceManager);

    PortalInterfaceManager getByAlias(String apiAlias);

    /**
     * 根据别名获取接口详情
     * @param alias
     * @return
     */
    PortalInterfaceManager getDetailByAlias(String alias);

    /**
     * Runs the interface found by alias with the given conditions, result fields and parameters.
     */
    Object doQuery(String alias,String queryData, String resultData, String paramData);

    List<PortalInterfaceManager> getList();

    /**
     * Lists interface records that share the given reference id.
     */
    List<PortalInterfaceManager> getListByRefId(String refId);

    void removeInterface(String...ids);

    /**
     * Removes every interface record tied to the reference id.
     */
    void removeByRefId(String refId);

    void changeStatus(String id, String status);
}
