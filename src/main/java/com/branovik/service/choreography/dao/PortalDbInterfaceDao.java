package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalDbInterface;

/**
 * <pre>
 * 描述：服务编排数据库类型接口 dao接口
 * </pre>
 */
public interface PortalDbInterfaceDao extends BaseMapper<PortalDbInterface> {
}
