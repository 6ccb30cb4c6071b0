/*
 * Carries one REST connection to set up, with its name, alias, base address and description,
 * through plain getters and setters; its field names match the entries that ConnectionApiTest
 * posts in restfulVoList to initConnection.
 */
package com.branovik.service.choreography.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：初始化服务类型连接的参数对象
 * </pre>
 */
@ApiModel(description = "服务类型连接")
public class PortalRestfulVo {
    @ApiModelProperty(value = "连接名称")
    private String name;
    @ApiModelProperty(value = "连接别名")
    private String alias;
    @ApiModelProperty(value = "基础地址")
    private String baseUrl;
    @ApiModelProperty(value = "连接描述")
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
