/*
 * Holds one interface definition and maps it to its table with MyBatis-Plus annotations. refId,
 * per its comment, points to the owning connection record. inputParams, outputParams,
 * preProcessors and postProcessors are stored as plain strings, and the processor comments
 * describe them as steps that reshape the input before the call or the result after it. Three
 * fields marked exist = false are filled outside this class and are never persisted:
 * connectionType, plus dbDetail or restfulDetail for the database or restful specifics. sourceType
 * marks whether the interface comes from a connection (0) or a service (1).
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
 * 描述：PortalInterfaceManager实体对象
 * </pre>
 */
@ApiModel(value = "PortalInterfaceManager对象",description = "接口管理")
public class PortalInterfaceManager extends AutoFillModel<PortalInterfaceManager> {
    /**
     * The fixed serialVersionUID keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    // 主键
    @ApiModelProperty("主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    // 外键（连接管理ID）
    @ApiModelProperty("外键（连接管理ID）")
    @TableField(value = "ref_id_")
    private String refId;
    // 接口名称
    @ApiModelProperty("接口名称")
    @TableField(value = "name_")
    private String name;
    // 接口别名
    @ApiModelProperty("接口别名")
    @TableField(value = "alias_")
    private String alias;
    // 接口描述
    @ApiModelProperty("接口描述")
    @TableField(value = "desc_")
    private String desc;
    // 输入参数
    @ApiModelProperty("输入参数")
    @TableField(value = "input_params_")
    private String inputParams;
    // 前置处理器;用于对输入参数转换为map 或者自定义扩展输入参数
    @ApiModelProperty("前置处理器;用于对输入参数转换为map 或者自定义扩展输入参数")
    @TableField(value = "pre_processors_")
    private String preProcessors;


    // 输出参数
    @ApiModelProperty("输入参数")
    @TableField(value = "output_params_")
    private String outputParams;
    // 后置处理器;对返回结果进行处理
    @ApiModelProperty("前置处理器;对返回结果进行处理")
    @TableField(value = "post_processors_")
    private String postProcessors;

    // 启用状态1启用 0禁用
    @ApiModelProperty("启用状态1启用 0禁用")
    @TableField(value="status_")
    private String status;

    // 接口来源，0-连接；1-服务
    @ApiModelProperty("接口来源，0-连接；1-服务")
    @TableField(value = "SOURCE_TYPE_")
    private Integer sourceType;

    // 乐观锁
    @ApiModelProperty("乐观锁")
    @TableField(value = "revision_")
    private String revision;
    // 是否删除，0未删，1已删
    @ApiModelProperty("是否删除，0未删，1已删")
    @TableField(value = "is_dele_")
    private String isDele = "0";

    // 连接管理类型
    @ApiModelProperty("连接管理类型")
    @TableField(exist = false)
    private String connectionType;
    //数据库详细
    @TableField(exist = false)
    private PortalDbInterface dbDetail;
    //restful详细
    @TableField(exist = false)
    private PortalRestfulInterface restfulDetail;

    /**
     * Boxed Integer with no default, so a record without a source type returns null rather than 0.
     */
    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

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

    /**
     * Not a column; it is null after a plain load until a caller copies the type in from the
     * related connection.
     */
    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * The parameters are opaque text here; this class does not parse or check them.
     */
    public String getInputParams() {
        return inputParams;
    }

    public void setInputParams(String inputParams) {
        this.inputParams = inputParams;
    }

    /**
     * The pre-processor text is stored as given and is not interpreted in this class.
     */
    public String getPreProcessors() {
        return preProcessors;
    }

    public void setPreProcessors(String preProcessors) {
        this.preProcessors = preProcessors;
    }

    public String getOutputParams() {
        return outputParams;
    }

    public void setOutputParams(String outputParams) {
        this.outputParams = outputParams;
    }

    public String getPostProcessors() {
        return postProcessors;
    }

    public void setPostProcessors(String postProcessors) {
        this.postProcessors = postProcessors;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * The only flag with an initializer here: new instances start as "0", not deleted.
     */
    public String getIsDele() {
        return isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    /**
     * The primary key value for inherited operations is the id_ column.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    /**
     * Not persisted; filled only when the interface is database-backed and a caller attaches the
     * detail.
     */
    public PortalDbInterface getDbDetail() {
        return dbDetail;
    }

    public void setDbDetail(PortalDbInterface dbDetail) {
        this.dbDetail = dbDetail;
    }

    /**
     * Not persisted; the counterpart of dbDetail for restful interfaces.
     */
    public PortalRestfulInterface getRestfulDetail() {
        return restfulDetail;
    }

    public void setRestfulDetail(PortalRestfulInterface restfulDetail) {
        this.restfulDetail = restfulDetail;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * No default, unlike isDele, so a new instance has a null status until set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only part of the fields; desc, status, sourceType and both detail objects are
        // left out.
        return "PortalInterfaceManager{" +
                "id=" + id +
                ", refId=" + refId +
                ", name=" + name +
                ", alias=" + alias +
                ", connectionType=" + connectionType +
                ", inputParams=" + inputParams +
                ", preProcessors=" + preProcessors +
                ", outputParams=" + outputParams +
                ", postProcessors=" + postProcessors +
                ", revision=" + revision +
                ", isDele=" + isDele +
                "}";
    }
}
