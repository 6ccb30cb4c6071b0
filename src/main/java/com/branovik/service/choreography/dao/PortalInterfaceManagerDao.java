package com.branovik.service.choreography.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.service.choreography.model.PortalInterfaceManager;

/**
 * <pre>
 * 描述：服务编排接口管理器 dao接口
 * </pre>
 */
public interface PortalInterfaceManagerDao  extends BaseMapper<PortalInterfaceManager> {

}
