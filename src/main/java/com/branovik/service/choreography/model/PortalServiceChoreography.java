/*
 * Holds a named service choreography whose flow definition is a JSON string, persisted as a
 * MyBatis-Plus entity. Status and the soft-delete flag are strings. isDele starts at "0", so new
 * rows are not deleted by default. The pkVal override keys inherited record operations on id.
 */
package com.branovik.service.choreography.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <pre>
 * 描述： PortalServiceChoreography实体对象
 * </pre>
 */
@ApiModel(value = "PortalServiceChoreography对象", description = "服务编排")
public class PortalServiceChoreography extends AutoFillModel<PortalServiceChoreography> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value ="主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * Foreign key stored in ref_id_. What it points to is not fixed by this class.
     */
    @ApiModelProperty(value ="外键")
    @TableField(value = "ref_id_")
    private String refId;
    @ApiModelProperty(value ="名称")
    @TableField(value = "name_")
    private String name;
    @ApiModelProperty(value ="别名")
    @TableField(value = "alias_")
    private String alias;
    /**
     * Free-text description of the connection. It maps to desc_, not desc.
     */
    @ApiModelProperty(value ="连接描述")
    @TableField(value = "desc_")
    private String desc;
    /**
     * The flow data is kept as raw JSON text and is not parsed or validated here. Readers must
     * deserialize it themselves, and a malformed string is stored as given.
     */
    @ApiModelProperty(value ="流程数据信息")
    @TableField(value = "flow_data_json_")
    private String flowDataJson;
    /**
     * "1" means enabled and "0" means disabled. There is no default, so it is null until set.
     */
    @ApiModelProperty(value ="启动状态1启用 0禁用")
    @TableField(value = "status_")
    private String status;
    @ApiModelProperty(value ="乐观锁")
    @TableField(value = "revision_")
    private String revision;
    /**
     * Starts as "0" so an object that is never touched is saved as not deleted.
     */
    @ApiModelProperty(value ="是否删除，0未删，1已删")
    @TableField(value = "is_dele_")
    private String isDele = "0";
    public String getId() {
    return id;
    }
    public void setId(String id) {
    this.id = id;
    }
    public String getRefId() {
    return refId;
    }
    public void setRefId(String refId) {
    this.refId = refId;
    }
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

    public String getFlowDataJson() {
        return flowDataJson;
    }

    public void setFlowDataJson(String flowDataJson) {
        this.flowDataJson = flowDataJson;
    }

    public String getRevision() {
    return revision;
    }
    public void setRevision(String revision) {
    this.revision = revision;
    }
    public String getIsDele() {
    return isDele;
    }
    public void setIsDele(String isDele) {
    this.isDele = isDele;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Omits desc and status. It includes the full flowDataJson, so logged strings can be long.
     */
    @Override
    public String toString() {
        return "PortalServiceChoreography{" +
                "id=" + id +
                ", refId=" + refId +
                ", name=" + name +
                ", alias=" + alias +
                ", flowDataJson=" + flowDataJson +
                ", revision=" + revision +
                ", isDele=" + isDele +
                "}";
    }
}
