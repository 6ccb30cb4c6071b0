package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalRestfulManage;

/**
 * <pre>
 * 描述：服务编排RESTful管理 dao接口
 * </pre>
 */
public interface PortalRestfulManageDao extends BaseMapper<PortalRestfulManage> {
}
