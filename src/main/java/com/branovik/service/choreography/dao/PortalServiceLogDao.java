package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalServiceLog;

/**
 * <pre>
 * 描述：服务编排日志管理 dao接口
 * </pre>
 */
public interface PortalServiceLogDao extends BaseMapper<PortalServiceLog> {
}
