package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalConnectionManager;

/**
 * <pre>
 * 描述：服务编排 连接管理器 dao接口
 * </pre>
 */
public interface PortalConnectionManagerDao  extends BaseMapper<PortalConnectionManager> {
}
