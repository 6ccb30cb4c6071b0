/*
 * Describes one configured REST call as a MyBatis-Plus entity. Each field maps to its own column:
 * the endpoint URL, request headers, GET or POST type, a parameter template, condition and result
 * fields, a list key, a data template, the content type, and a token-auth flag. All values,
 * including flags, are stored as strings. The pkVal override returns id, so record operations
 * inherited through AutoFillModel are keyed on that value.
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
 * 描述： PortalRestfulInterface实体对象
 * </pre>
 */
@ApiModel(value = "PortalRestfulInterface对象", description = "restful接口")
public class PortalRestfulInterface extends AutoFillModel<PortalRestfulInterface> {
    private static final long serialVersionUID = 1L;
    /**
     * These hold the two request-type texts that the requestType description allows. Compare
     * requestType against them rather than retyping the literals.
     */
    public static String RESTFUL_POST = "POST";
    public static String RESTFUL_GET = "GET";

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus generates an id on insert when none is set, so callers
     * may leave it null for new rows.
     */
    @ApiModelProperty(value ="主键")
    @TableId(value = "id_", type = IdType.ASSIGN_ID)
    private String id;
    /**
     * Links this interface to an owning record through ref_id_. This class does not show which
     * table that is.
     */
    @ApiModelProperty(value ="外键")
    @TableField(value = "ref_id_")
    private String refId;
    @ApiModelProperty(value ="接口地址")
    @TableField(value = "url_")
    private String url;

    /**
     * The whole request header set is kept in one text column. Any structure inside it is decided
     * by the code that writes and reads it.
     */
    @ApiModelProperty(name = "header", notes = "接口请求的头部")
    @TableField(value = "header_")
    protected String header;

    @ApiModelProperty(value ="列表(key)")
    @TableField(value = "list_key_")
    protected String listKey;

    /**
     * Starts as "0", so an object saved without an explicit setting is stored as not using token
     * authentication. Only "0" and "1" are documented.
     */
    @ApiModelProperty(value ="是否token认证(0:否  1:是)", allowableValues = "0,1")
    @TableField(value = "token_auth_")
    protected String tokenAuth = "0";

    /**
     * Expected to be "POST" or "GET", matching RESTFUL_POST and RESTFUL_GET. Nothing here checks
     * the value.
     */
    @ApiModelProperty(value ="请求地址类型：POST、GET（当数据加载方式为RESTFUL时）")
    @TableField(value = "request_type_")
    protected String requestType;
    /**
     * Per its description, this is a template whose parameters are replaced from input values at
     * call time. The replacement itself happens outside this class.
     */
    @ApiModelProperty(value ="请求参数 可以根据输入参数替换")
    @TableField(value = "request_params_")
    private String requestParams;

    /** 条件字段 */
    @ApiModelProperty(value = "条件字段")
    @TableField(value = "conditionfield_")
    private String conditionfield;

    /** 返回字段 */
    @ApiModelProperty(value = "返回字段")
    @TableField(value = "resultfield_")
    protected String resultfield;

    /** 数据参数模板 */
    @ApiModelProperty(value = "数据参数模板")
    @TableField(value = "data_param_")
    protected String dataParam;

    @ApiModelProperty(value ="请求头的Content-type类型")
    @TableField(value = "content_type_")
    private String contentType;
    @ApiModelProperty(value ="乐观锁")
    @TableField(value = "revision_")
    private String revision;
    /**
     * Unlike the other two entities, this class gives isDele no "0" default, so it stays null
     * until set.
     */
    @ApiModelProperty(value ="是否删除，0未删，1已删")
    @TableField(value = "is_dele_")
    private String isDele;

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
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getRequestType() {
        return requestType;
    }
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    /**
     * Supplies id as the primary-key value that the inherited record operations use.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }
    public String getDataParam() {
		return dataParam;
	}
	public void setDataParam(String dataParam) {
		this.dataParam = dataParam;
	}

	public String getConditionfield() {
		return conditionfield;
	}

	public void setConditionfield(String conditionfield) {
		this.conditionfield = conditionfield;
	}

	public String getResultfield() {
		return resultfield;
	}

	public void setResultfield(String resultfield) {
		this.resultfield = resultfield;
	}

	public String getListKey() {
		return listKey;
	}

	public void setListKey(String listKey) {
		this.listKey = listKey;
	}

	public String getTokenAuth() {
		return tokenAuth;
	}

	public void setTokenAuth(String tokenAuth) {
		this.tokenAuth = tokenAuth;
	}

	/**
	 * Leaves out header, listKey, tokenAuth, conditionfield, resultfield and dataParam, so logged
	 * output will not show them.
	 */
	@Override
    public String toString() {
        return "PortalRestfulInterface{" +
            "id=" + id +
            ", refId=" + refId +
            ", url=" + url +
            ", requestType=" + requestType +
            ", requestParams=" + requestParams +
            ", contentType=" + contentType +
            ", revision=" + revision +
            ", isDele=" + isDele +
        "}";
    }
}
