package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalServiceChoreography;

/**
 * <pre>
 * 描述：服务编排 配置表 dao接口
 * </pre>
 */
public interface PortalServiceChoreographyDao extends BaseMapper<PortalServiceChoreography> {
}
