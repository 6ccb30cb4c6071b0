package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalRestfulInterface;

/**
 * <pre>
 * 描述：服务编排RESTful接口 dao接口
 * </pre>
 */
public interface PortalRestfulInterfaceDao  extends BaseMapper<PortalRestfulInterface> {
}
