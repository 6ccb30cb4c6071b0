/*
 * Stores and reads PortalRestfulManage records, which supply the base URL that the restful
 * interface manager prefixes to an interface path when the source is a connection; both methods
 * hand off to the base manager.
 */
package com.branovik.service.choreography.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.service.choreography.dao.PortalRestfulManageDao;
import com.branovik.service.choreography.manager.PortalRestfulManageManager;
import com.branovik.service.choreography.model.PortalRestfulManage;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PortalRestfulManageManagerImpl extends BaseManagerImpl<PortalRestfulManageDao, PortalRestfulManage>
        implements PortalRestfulManageManager {

    @Override
    public PortalRestfulManage getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(PortalRestfulManage portalRestfulManage) {
        this.saveOrUpdate(portalRestfulManage);
    }
}
