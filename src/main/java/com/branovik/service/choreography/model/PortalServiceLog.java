/*
 * Maps one row of the service-call log: the alias and name that were called, a type, the call
 * parameters and result as text, a status, and the creation time. Annotations bind each field to
 * its underscore-suffixed column. pkVal gives the id to the MyBatis-Plus active-record base, so
 * instance methods inherited from it can find this row.
 */
package com.branovik.service.choreography.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <pre>
 * 描述：PortalServiceLog实体对象
 * </pre>
 */
@ApiModel(value = "PortalServiceLog对象", description = "服务调用日志")
public class PortalServiceLog extends AutoFillModel<PortalServiceLog> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value ="主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    @ApiModelProperty(value ="别名")
    @TableField(value = "alias_")
    private String alias;
    @ApiModelProperty(value ="名称")
    @TableField(value = "name_")
    private String name;
    @ApiModelProperty(value ="类型")
    @TableField(value = "type_")
    private String type;
    @ApiModelProperty(value ="调用参数")
    @TableField(value = "params_")
    private String params;
    @ApiModelProperty(value ="调用结果")
    @TableField(value = "result_")
    private String result;
    @ApiModelProperty(value ="调用状态1成功 0失败")
    @TableField(value = "status_")
    private String status;
    @ApiModelProperty(value ="创建时间")
    @TableField(value = "create_time_")
    private LocalDateTime createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }
}
