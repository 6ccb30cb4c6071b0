/*
 * Stores interface definitions and routes each one to a detail record, either RESTful or database,
 * that carries the interface's id as refId. The interface's own refId points at a connection, and
 * that connection's type chooses the detail, except that sourceType 1 always means RESTful.
 * Creating or updating saves the interface row before its id is copied into the posted detail
 * records. doQuery loads by alias and passes the query to the matching detail manager. Removal
 * deletes both kinds of detail before the interface row.
 */
package com.branovik.service.choreography.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.service.choreography.dao.PortalInterfaceManagerDao;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.manager.PortalDbInterfaceManager;
import com.branovik.service.choreography.manager.PortalInterfaceManagerManager;
import com.branovik.service.choreography.manager.PortalRestfulInterfaceManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.service.choreography.model.PortalDbInterface;
import com.branovik.service.choreography.model.PortalInterfaceManager;
import com.branovik.service.choreography.model.PortalRestfulInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Manages interface definitions: each one runs through its RESTful or database detail record,
 * whose refId is the interface's id.
 */
@Service
public class PortalInterfaceManagerManagerImpl extends BaseManagerImpl<PortalInterfaceManagerDao, PortalInterfaceManager>
        implements PortalInterfaceManagerManager {
    @Resource
    PortalConnectionManagerManager portalConnectionManagerManager;
    @Resource
    PortalRestfulInterfaceManager portalRestfulInterfaceManager;
    @Resource
    PortalDbInterfaceManager portalDbInterfaceManager;

    @Override
    public PortalInterfaceManager getDetail(String id) {
        return this.fillDetail(this.get(id));
    }

    /**
     * Fills the connection type (restful for a service source, else its connection's type) and
     * the matching detail record.
     */
    private PortalInterfaceManager fillDetail(PortalInterfaceManager interfaceManager) {
        // A null interface gives null.
        if (BeanUtils.isEmpty(interfaceManager)) return null;
        if (Integer.valueOf(1).equals(interfaceManager.getSourceType())) {
            interfaceManager.setConnectionType(PortalConnectionManager.DS_TYPE_RESTFUL);
        } else {
            PortalConnectionManager connection = portalConnectionManagerManager.get(interfaceManager.getRefId());
            // A missing connection leaves the connection type unset.
            if (BeanUtils.isNotEmpty(connection)) interfaceManager.setConnectionType(connection.getConnectionType());
        }
        // Any type other than restful, including an unset one, falls back to the database detail.
        if (PortalConnectionManager.DS_TYPE_RESTFUL.equals(interfaceManager.getConnectionType())) {
            interfaceManager.setRestfulDetail(portalRestfulInterfaceManager.getDataByRefId(interfaceManager.getId()));
        } else {
            interfaceManager.setDbDetail(portalDbInterfaceManager.getDataByRefId(interfaceManager.getId()));
        }
        return interfaceManager;
    }

    @Override
    @Transactional
    public CommonResult<String> createData(PortalInterfaceManager interfaceManager) {
        // Aliases are checked only when creating. updateData saves without this check.
        if (BeanUtils.isNotEmpty(this.getByAlias(interfaceManager.getAlias()))) {
            return new CommonResult<String>(false, "别名已存在");
        }
        // The interface is saved first, so an id assigned on save is the one copied into the
        // detail records.
        this.save(interfaceManager);
        this.saveDetail(interfaceManager);
        return new CommonResult<>("添加成功");
    }

    @Override
    @Transactional
    public CommonResult<String> updateData(PortalInterfaceManager interfaceManager) {
        this.saveOrUpdate(interfaceManager);
        this.saveDetail(interfaceManager);
        return new CommonResult<>("更新成功");
    }

    private void saveDetail(PortalInterfaceManager interfaceManager) {
        PortalRestfulInterface restfulDetail = interfaceManager.getRestfulDetail();
        if (BeanUtils.isNotEmpty(restfulDetail)) {
            // The detail's refId is always overwritten with the interface id. If both details are
            // posted, both are saved.
            restfulDetail.setRefId(interfaceManager.getId());
            portalRestfulInterfaceManager.createOrUpdate(restfulDetail);
        }
        PortalDbInterface dbDetail = interfaceManager.getDbDetail();
        if (BeanUtils.isNotEmpty(dbDetail)) {
            dbDetail.setRefId(interfaceManager.getId());
            portalDbInterfaceManager.createOrUpdate(dbDetail);
        }
    }

    @Override
    public PortalInterfaceManager getByAlias(String apiAlias) {
        QueryWrapper<PortalInterfaceManager> wrapper = new QueryWrapper<PortalInterfaceManager>();
        wrapper.eq("alias_", apiAlias);
        List<PortalInterfaceManager> list = this.baseMapper.selectList(wrapper);
        // When several rows share the alias, the first one returned is used.
        if (BeanUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    @Override
    public PortalInterfaceManager getDetailByAlias(String alias) {
        return this.fillDetail(this.getByAlias(alias));
    }

    /**
     * Runs the interface through its RESTful or database detail; an unknown alias gives null.
     */
    @Override
    public Object doQuery(String alias, String queryData, String resultData, String paramData) {
        PortalInterfaceManager interfaceManager = this.getDetailByAlias(alias);
        if (BeanUtils.isEmpty(interfaceManager)) return null;
        // Types other than restful go to the database manager, which itself returns null when no
        // definition exists.
        if (PortalConnectionManager.DS_TYPE_RESTFUL.equals(interfaceManager.getConnectionType())) {
            return portalRestfulInterfaceManager.getData(interfaceManager, queryData, resultData, paramData);
        }
        return portalDbInterfaceManager.getData(interfaceManager, queryData, resultData, paramData);
    }

    @Override
    public List<PortalInterfaceManager> getList() {
        return this.baseMapper.selectList(new QueryWrapper<PortalInterfaceManager>());
    }

    @Override
    public List<PortalInterfaceManager> getListByRefId(String refId) {
        QueryWrapper<PortalInterfaceManager> wrapper = new QueryWrapper<PortalInterfaceManager>();
        wrapper.eq("ref_id_", refId);
        return this.baseMapper.selectList(wrapper);
    }

    @Override
    @Transactional
    public void removeInterface(String... ids) {
        for (String id : ids) {
            // Both detail tables are cleared for each id whatever its type, so whichever detail
            // exists is removed.
            portalRestfulInterfaceManager.deleteDataByRefId(id);
            portalDbInterfaceManager.deleteDataByRefId(id);
            this.remove(id);
        }
    }

    @Override
    @Transactional
    public void removeByRefId(String refId) {
        // refId here is a connection id. removeInterface is a call on this same object, so it runs
        // inside this method's transaction rather than through the Spring proxy.
        for (PortalInterfaceManager interfaceManager : this.getListByRefId(refId)) {
            this.removeInterface(interfaceManager.getId());
        }
    }

    @Override
    public void changeStatus(String id, String status) {
        // Reads the whole record and writes it back with only the status changed.
        PortalInterfaceManager interfaceManager = this.get(id);
        interfaceManager.setStatus(status);
        this.update(interfaceManager);
    }
}
