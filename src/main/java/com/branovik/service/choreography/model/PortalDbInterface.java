/*
 * Describes how one database-backed interface runs, mapped to its table through MyBatis-Plus
 * annotations. type picks between a "search" kind and a "custom" SQL kind through the two public
 * constants. sqlBuildType says whether the SQL comes from the page settings or from diySql, and it
 * defaults to "0", page settings. objName, displayfield, conditionfield, resultfield and sortfield
 * hold the pieces used in the page-settings case. needPage and pageSize hold the paging settings,
 * and dsalias names the data source. refId links the row to its parent record, and pkVal reports
 * id as the primary key.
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
 * 描述：PortalDbInterface实体对象
 * </pre>
 */
@ApiModel(value = "PortalDbInterface对象",description = "数据库接口")
public class PortalDbInterface extends AutoFillModel<PortalDbInterface> {
    /**
     * The fixed serialVersionUID keeps serialized forms compatible across compatible changes.
     */
    private static final long serialVersionUID = 1L;
    public static String DS_TYPE_SEARCH="search";
    public static String DS_TYPE_CUSTOM="custom";

    // 主键
    @ApiModelProperty("主键")
    @TableId(value = "id_",type = IdType.ASSIGN_ID)
    private String id;
    // 外键
    @ApiModelProperty("外键")
    @TableField(value = "ref_id_")
    private String refId;

    //类型
    /**
     * @see PortalDbInterface#DS_TYPE_SEARCH
     * @see PortalDbInterface#DS_TYPE_CUSTOM
     */
    @ApiModelProperty("类型：search 查询，custom sql语句 ")
    @TableField(value="type_")
    private String type;

    //数据源的别名
    @ApiModelProperty("数据源的别名")
    @TableField("dsalias_")
    protected String dsalias;

    // 是否需要分页
    @ApiModelProperty("是否需要分页")
    @TableField(value = "need_page_")
    private Integer needPage;
    // 分页大小
    @ApiModelProperty("分页大小")
    @TableField(value = "page_size_")
    private Integer pageSize;
    // 表明或者视图名
    @ApiModelProperty("表明或者视图名")
    @TableField(value = "obj_name_")
    private String objName;
    // 显示字段
    @ApiModelProperty("显示字段")
    @TableField(value = "displayfield_")
    private String displayfield;
    // 条件字段
    @ApiModelProperty("条件字段")
    @TableField(value = "conditionfield_")
    private String conditionfield;

    /**
     * resultfield, sortfield and dsalias are protected rather than private, so subclasses and
     * classes in this package can reach them directly.
     */
    @ApiModelProperty("返回字段")
    @TableField(value="resultfield_")
    protected String resultfield;

    @ApiModelProperty("排序字段")
    @TableField(value="sortfield_")
    protected String sortfield;

    /**
     * allowableValues only documents "0" (view) and "1" (table) for Swagger; the setter accepts
     * any string.
     */
    @ApiModelProperty(name = "isTable",notes = "是否数据库表(0:视图 1:数据库表)",allowableValues = "0,1")
    @TableField(value = "is_table_")
    private String isTable;
    // 自定义sql
    @ApiModelProperty("自定义sql")
    @TableField(value = "diy_sql_")
    private String diySql;

    // sql生成的方式(0:页面设置 1:diy)
    @ApiModelProperty(name = "sqlBuildType",notes = "sql生成的方式(0:页面设置 1:diy)",allowableValues = "0,1")
    @TableField(value = "sql_build_type_")
    private String sqlBuildType = "0";

    // 乐观锁
    @ApiModelProperty("乐观锁")
    @TableField(value = "revision_")
    private String revision;
    // 是否删除，0未删，1已删
    @ApiModelProperty("是否删除，0未删，1已删")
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

    /**
     * Both paging values are boxed Integers, so they can be null when the column is empty.
     */
    public Integer getNeedPage() {
        return needPage;
    }

    public void setNeedPage(Integer needPage) {
        this.needPage = needPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getDisplayfield() {
        return displayfield;
    }

    public void setDisplayfield(String displayfield) {
        this.displayfield = displayfield;
    }

    public String getConditionfield() {
        return conditionfield;
    }

    public void setConditionfield(String conditionfield) {
        this.conditionfield = conditionfield;
    }

    /**
     * A string code, not a boolean, compared by its "0"/"1" text.
     */
    public String getIsTable() {
        return isTable;
    }

    public void setIsTable(String isTable) {
        this.isTable = isTable;
    }

    /**
     * Per the sqlBuildType comment, this SQL text applies when the build type is "1".
     */
    public String getDiySql() {
        return diySql;
    }

    public void setDiySql(String diySql) {
        this.diySql = diySql;
    }

    /**
     * Returns "0" on a fresh instance because of the field initializer, which stands for
     * page-configured SQL.
     */
    public String getSqlBuildType() {
        return sqlBuildType;
    }

    public void setSqlBuildType(String sqlBuildType) {
        this.sqlBuildType = sqlBuildType;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Defaults to "0", not deleted.
     */
    public String getIsDele() {
        return isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    /**
     * Expected to hold DS_TYPE_SEARCH or DS_TYPE_CUSTOM, though the setter does not check.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResultfield() {
        return resultfield;
    }

    public void setResultfield(String resultfield) {
        this.resultfield = resultfield;
    }

    public String getSortfield() {
        return sortfield;
    }

    public void setSortfield(String sortfield) {
        this.sortfield = sortfield;
    }

    public String getDsalias() {
        return dsalias;
    }

    public void setDsalias(String dsalias) {
        this.dsalias = dsalias;
    }

    /**
     * Returning id lets the inherited model methods find the row by id_.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        // Leaves out type, dsalias, resultfield and sortfield, so log output shows only part of
        // the configuration.
        return "PortalDbInterface{" +
                "id=" + id +
                ", refId=" + refId +
                ", needPage=" + needPage +
                ", pageSize=" + pageSize +
                ", objName=" + objName +
                ", displayfield=" + displayfield +
                ", conditionfield=" + conditionfield +
                ", isTable=" + isTable +
                ", diySql=" + diySql +
                ", sqlBuildType=" + sqlBuildType +
                ", revision=" + revision +
                ", isDele=" + isDele +
                "}";
    }
}
