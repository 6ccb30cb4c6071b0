/*
 * Serves portal service log records through the DAO-backed helpers inherited from BaseManagerImpl,
 * such as query, get and saveOrUpdate. queryList adds optional type and alias equality filters to
 * the caller's filter before paging, and saveLog turns a JSON node into an entity and stores it in
 * one transaction.
 */
package com.branovik.service.choreography.manager.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.dao.PortalServiceLogDao;
import com.branovik.service.choreography.manager.PortalServiceLogManager;
import com.branovik.service.choreography.model.PortalServiceLog;

import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PortalServiceLogManagerImpl extends BaseManagerImpl<PortalServiceLogDao, PortalServiceLog> implements PortalServiceLogManager {

    @Override
    public PageList<PortalServiceLog> queryList(QueryFilter<PortalServiceLog> queryFilter, Optional<String> type, Optional<String> alias) {
        // Calling orElse(null) before the emptiness check means an empty Optional and an empty
        // string both skip the filter, so get() is reached only when a value is present.
        if(StringUtil.isNotEmpty(type.orElse(null))){
            // The filter is added to the caller's own queryFilter in the "isMain" group, so the
            // passed object is changed.
            queryFilter.addFilter("type_", type.get(), QueryOP.EQUAL, FieldRelation.AND, "isMain");
        }
        if (StringUtil.isNotEmpty(alias.orElse(null))) {
            queryFilter.addFilter("alias_", alias.get(), QueryOP.EQUAL, FieldRelation.AND, "isMain");
        }
        return query(queryFilter);
    }

    @Override
    public PortalServiceLog getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(PortalServiceLog portalServiceLog) {
        saveOrUpdate(portalServiceLog);
    }

    @Override
    @Transactional
    public CommonResult<String> saveLog(ObjectNode objectNode) throws Exception{
        // Conversion errors from JsonUtil.toBean propagate through the declared throws Exception,
        // and @Transactional then rolls back.
        PortalServiceLog portalServiceLog = JsonUtil.toBean(objectNode, PortalServiceLog.class);
        this.saveOrUpdate(portalServiceLog);
        // The same fixed success message is returned whether saveOrUpdate inserted or updated the
        // row.
        return new CommonResult<>(true,"添加成功");
    }
}
