/*
 * Stores the base address and enabled state of a REST service as a MyBatis-Plus entity, one column
 * per field. The pkVal override makes id the key for inherited record operations.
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
 * 描述： PortalRestfulManage实体对象
 * </pre>
 */
@ApiModel(value = "PortalRestfulManage对象", description = "restful管理")
public class PortalRestfulManage extends AutoFillModel<PortalRestfulManage> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value ="主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * This column is "base_url", without the trailing underscore the other columns use, so a
     * renamed or copied mapping must keep that exact name.
     */
    @ApiModelProperty(value ="基础地址")
    @TableField(value = "base_url")
    private String baseUrl;
    /**
     * Stored as text, with "1" for enabled and "0" for disabled. A null status is possible because
     * there is no default.
     */
    @ApiModelProperty(value ="启用状态1启用 0禁用")
    @TableField(value = "status_")
    private String status;
    @ApiModelProperty(value ="乐观锁")
    @TableField(value = "revision_")
    private String revision;
    /**
     * Defaults to "0", so a newly built object is saved as not deleted unless the caller changes
     * it.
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
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    @Override
    protected Serializable pkVal() {
    return this.id;
    }

    @Override
    public String toString() {
        return "PortalRestfulManage{" +
            "id=" + id +
            ", baseUrl=" + baseUrl +
            ", status=" + status +
            ", revision=" + revision +
            ", isDele=" + isDele +
        "}";
    }
}
