/*
 * Request body that asks for connections to be initialized: a flag for the local database
 * connection and a list of REST connection descriptions.
 */
package com.branovik.service.choreography.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <pre>
 * 描述：初始化连接参数对象
 * </pre>
 */
@ApiModel(description = "初始化连接入参")
public class InitConnectionVo {
    /**
     * 是否初始化本地数据库连接
     */
    @ApiModelProperty(value = "是否初始化本地数据库连接")
    private Boolean initDatabase;
    /**
     * 初始化服务类型的连接列表
     */
    @ApiModelProperty(value = "服务类型的连接列表")
    private List<PortalRestfulVo> restfulVoList;


    public Boolean getInitDatabase() {
        return initDatabase;
    }

    public void setInitDatabase(Boolean initDatabase) {
        this.initDatabase = initDatabase;
    }

    public List<PortalRestfulVo> getRestfulVoList() {
        return restfulVoList;
    }

    public void setRestfulVoList(List<PortalRestfulVo> restfulVoList) {
        this.restfulVoList = restfulVoList;
    }
}
