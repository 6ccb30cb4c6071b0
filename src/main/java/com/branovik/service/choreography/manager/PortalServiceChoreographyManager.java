package com.branovik.service.choreography.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.model.PortalServiceChoreography;

import java.util.List;

/**
 * <pre>
 * 描述：服务编排 配置表 处理接口
 * </pre>
 */
public interface PortalServiceChoreographyManager extends BaseManager<PortalServiceChoreography> {

    /**
     * 获取详情
     * @param id
     * @return
     */
    PortalServiceChoreography getDetail(String id);

    /**
     * 创建或更新数据
     * @param portalServiceChoreography
     * @return
     */
    CommonResult<String> createOrUpdate(PortalServiceChoreography portalServiceChoreography);

    /**
     * 更改状态
     * @param id
     * @param status
     */
    void changeStatus(String id, String status);

    /**
     * 通过别名获取配置
     * @param alias
     * @return
     */
    PortalServiceChoreography getByAlias(String alias);

    /**
     * 执行配置，并将数据结果返回
     * @param alias
     * @param paramData
     * @return
     */
    Object execute(String alias, String paramData);

    /**
     * 删除配置
     * @param id
     */
    void removeChoreography(String...id);

    /**
     * 获取服务编排配置管理list
     * @return
     */
    List<PortalServiceChoreography> getList();
}
