package com.branovik.service.choreography.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.service.choreography.model.PortalServiceLog;

import java.util.Optional;

/**
 * <pre>
 * 描述：服务编排日志管理 处理接口
 * </pre>
 */
public interface PortalServiceLogManager extends BaseManager<PortalServiceLog> {

    /**
     * Type and alias are optional extra filters on top of the query filter.
     */
    PageList<PortalServiceLog> queryList(QueryFilter<PortalServiceLog> queryFilter, Optional<String> type, Optional<String> alias);


    PortalServiceLog getDetail(String id);

    /**
     * Inserts the log entry or updates it in place.
     */
    void createOrUpdate(PortalServiceLog portalServiceLog);

    /**
     * 保存日志
     * @param params
     */
    CommonResult<String> saveLog(ObjectNode params) throws Exception;
}
