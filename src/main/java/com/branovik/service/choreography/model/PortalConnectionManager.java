/*
 * Maps one connection record to its table, field by field, through MyBatis-Plus TableId and
 * TableField names. Most fields are plain strings, and the flags use text codes: status defaults
 * to "0", which its comment reads as disabled, and isDele defaults to "0", read as not deleted.
 * dataSource and restfulManage are marked exist = false, so they are not columns; code outside
 * this class fills them to carry a database data source or a restful configuration with the row.
 * pkVal hands the id to the inherited model methods as the primary key value.
 */
package com.branovik.service.choreography.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.sys.persistence.model.SysDataSource;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * <pre>
 * 描述：PortalConnectionManager实体对象
 * </pre>
 */
@ApiModel(value = "PortalConnectionManager对象", description = "连接管理")
public class PortalConnectionManager extends AutoFillModel<PortalConnectionManager> {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable after field changes that stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 主键
	@ApiModelProperty("主键")
	@TableId(value = "id_",type = IdType.ASSIGN_ID)
	private String id;
	// 连接配置的主键
	@ApiModelProperty("连接配置的主键")
	@TableField(value = "ref_id_")
	private String refId;
	// 连接名称
	@ApiModelProperty("连接名称")
	@TableField(value = "name_")
	private String name;
	// 连接别名
	@ApiModelProperty("连接别名")
	@TableField(value = "alias_")
	private String alias;
	// 连接描述
	@ApiModelProperty("连接描述")
	@TableField(value = "desc_")
	private String desc;
	// 所属分类
	@ApiModelProperty("所属分类")
	@TableField(value = "type_id_")
	private String typeId;
	// 所属分类名称
	@ApiModelProperty("所属分类名称")
	@TableField(value = "type_name_")
	private String typeName;
	// 所属分类路径
	@ApiModelProperty("所属分类路径")
	@TableField(value = "type_id_path_")
	private String typeIdPath;
	// 启动状态1启用 0禁用
	@ApiModelProperty("启动状态1启用 0禁用")
	@TableField(value = "status_")
	private String status = "0";
	// 连接类型
	@ApiModelProperty("连接类型")
	@TableField(value = "connection_type_")
	private String connectionType;
	// 属性参数
	@ApiModelProperty("属性参数")
	@TableField(value = "connect_param_")
	private String connectParam;
	// 乐观锁
	@ApiModelProperty("乐观锁")
	@TableField(value = "revision_")
	private String revision;
	// 是否删除，0未删，1已删
	@ApiModelProperty("是否删除，0未删，1已删")
	@TableField(value = "is_dele_")
	private String isDele = "0";
	// 是否初始化数据，0或null-否；1-是
	@ApiModelProperty("是否初始化数据，0或null-否；1-是")
	@TableField(value = "INIT_FLAG_")
	private Integer initFlag = 0;

	//数据库连接
	@TableField(exist = false)
	private SysDataSource dataSource;

	//restful 连接
	@TableField(exist = false)
	private PortalRestfulManage restfulManage;

    /**
     * Being static, this and DS_TYPE_RESTFUL are not mapped to columns; they hold the kind names
     * "dataSource" and "restful".
     */
    public static String DS_TYPE_DATASOURCE="dataSource";
    public static String DS_TYPE_RESTFUL="restful";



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

	/**
	 * A new object starts with initFlag 0; the column comment treats 0 or null as not initial data
	 * and 1 as initial data.
	 */
	public Integer getInitFlag() {
		return initFlag;
	}

	public void setInitFlag(Integer initFlag) {
		this.initFlag = initFlag;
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

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeIdPath() {
		return typeIdPath;
	}

	public void setTypeIdPath(String typeIdPath) {
		this.typeIdPath = typeIdPath;
	}

	/**
	 * Holds "0" until set, because of the field's initializer, so new records are stored as
	 * disabled unless changed.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getConnectParam() {
		return connectParam;
	}

	public void setConnectParam(String connectParam) {
		this.connectParam = connectParam;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * The revision is kept as a string, and nothing in this class changes it.
	 */
	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * Starts as "0", not deleted, on every new instance.
	 */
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

	/**
	 * Never loaded from this table (exist = false), so it stays null unless a caller sets it.
	 */
	public SysDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(SysDataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Like dataSource, this is only in memory and is null until assigned.
	 */
	public PortalRestfulManage getRestfulManage() {
		return restfulManage;
	}

	public void setRestfulManage(PortalRestfulManage restfulManage) {
		this.restfulManage = restfulManage;
	}

	/**
	 * Returning id ties the inherited primary-key operations to the id_ column.
	 */
	@Override
	protected Serializable pkVal() {
		return this.id;
	}

	@Override
	public String toString() {
		// Prints the column fields only; desc, connectParam, initFlag and the two in-memory
		// objects are left out.
		return "PortalConnectionManager{" +
				"id=" + id +
				", refId=" + refId +
				", name=" + name +
				", alias=" + alias +
				", typeId=" + typeId +
				", typeName=" + typeName +
				", typeIdPath=" + typeIdPath +
				", status=" + status +
				", connectionType=" + connectionType +
				", revision=" + revision +
				", isDele=" + isDele +
				"}";
	}
}
