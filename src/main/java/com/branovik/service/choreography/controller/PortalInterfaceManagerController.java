/*
 * Serves REST endpoints for interface definitions, which are found either by id or by alias, and
 * delegates to the inherited baseService, a PortalInterfaceManagerManager. Saving chooses between
 * createData and updateData by whether the id is empty. Three query endpoints all end in the
 * manager's doQuery. They differ in which argument they Base64-decode and which arguments they
 * pass at all. Lists and alias lookups return bare objects, while writes return CommonResult
 * envelopes.
 */
package com.branovik.service.choreography.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.Base64;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.manager.PortalInterfaceManagerManager;
import com.branovik.service.choreography.model.PortalInterfaceManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接口管理
 */
@RestController
@RequestMapping("/portal/portalInterfaceManager/v1/")
@Api(tags = { "接口管理" })
@ApiGroup(group = "group_portal")
public class PortalInterfaceManagerController
		extends BaseController<PortalInterfaceManagerManager, PortalInterfaceManager> {

	/**
	 * 根据id获取接口管理数据详情
	 */
	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取接口管理数据详情", httpMethod = "GET", notes = "根据id获取接口管理数据详情")
	public CommonResult<PortalInterfaceManager> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The manager's detail result is wrapped in a success envelope.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	@PostMapping("save")
	@ApiOperation(value = "新增,更新接口管理数据", httpMethod = "POST", notes = "新增,更新接口管理数据")
	public CommonResult<String> save(@ApiParam(name = "PortalInterfaceManager", value = "接口管理对象", required = true) @RequestBody PortalInterfaceManager portalInterfaceManager)
			throws Exception {
		// An empty id means a new record, so createData is used. Any other id is treated as
		// existing and goes to updateData. In both cases the manager's result is returned
		// unchanged.
		if (StringUtil.isEmpty(portalInterfaceManager.getId())) {
			return baseService.createData(portalInterfaceManager);
		}
		return baseService.updateData(portalInterfaceManager);
	}

	/**
	 * 展示自定义查询数据
	 */
	@GetMapping("doQuery")
	@ApiOperation(value = "自定义查询", httpMethod = "GET", notes = "自定义查询")
	public Object doQuery(@ApiParam(name = "alias", value = "别名") @RequestParam String alias,
			@ApiParam(name = "queryData", value = "输入参数") @RequestParam(required = false) String queryData,
			@ApiParam(name = "resultData", value = "输出参数") @RequestParam(required = false) String resultData,
			@ApiParam(name = "paramData", value = "参数") @RequestParam(required = false) String paramData) throws Exception {
		// paramData is decoded only when it is non-empty and Base64.isBase64 accepts it. Other
		// text reaches doQuery unchanged, while queryData and resultData are never decoded here.
		if(StringUtil.isNotEmpty(paramData) && Base64.isBase64(paramData)){
			paramData = Base64.getFromBase64(paramData);
		}
		return baseService.doQuery(alias, queryData, resultData, paramData);
	}


	/**
	 * 展示自定义查询数据
	 */
	@GetMapping("doQueryBase64")
	@ApiOperation(value = "自定义查询", httpMethod = "GET", notes = "自定义查询")
	public Object doQueryBase64(@ApiParam(name = "alias", value = "别名") @RequestParam String alias,
			@ApiParam(name = "queryData", value = "输入参数") @RequestParam(required = false) String queryData,
			@ApiParam(name = "resultData", value = "输出参数") @RequestParam(required = false) String resultData,
			@ApiParam(name = "paramData", value = "参数") @RequestParam(required = false) String paramData) throws Exception {
		// This variant decodes queryData whenever it is non-empty, with no isBase64 check, and
		// passes paramData raw. That is the opposite of doQuery.
		if(StringUtil.isNotEmpty(queryData)){
			queryData = Base64.getFromBase64(queryData);
		}

		return baseService.doQuery(alias, queryData, resultData, paramData);
	}


	// The alias comes from the path. A request to .../v1/data_orders gives alias "orders".
	@GetMapping(value = {"data_{alias}"})
	@ApiOperation(value = "自定义查询", httpMethod = "GET", notes = "自定义查询")
	public Object executeData(@PathVariable("alias") String alias,
						  @ApiParam(name = "paramData", value = "参数") @RequestParam(required = false) String paramData
	) throws Exception {
		// Only alias and paramData are forwarded. queryData and resultData are passed as null, and
		// paramData is not decoded.
		return baseService.doQuery(alias, null, null, paramData);
	}

	@GetMapping("getList")
	@ApiOperation(value = "获取接口列表", httpMethod = "GET", notes = "获取接口列表")
	public List<PortalInterfaceManager> getList() throws Exception {
		// Returns the bare list rather than an envelope.
		return baseService.getList();
	}

	@RequestMapping(value = "remove", method = RequestMethod.DELETE, produces = { "application/json; charset=utf-8" })
	@ApiOperation(value = "批量删除接口数据", httpMethod = "DELETE", notes = "批量删除接口数据")
	public CommonResult<String> remove(
			@ApiParam(name = "ids", value = "ID集合") @RequestParam(required = true) String... ids)
			throws Exception {
		// Deletion uses removeInterface, so any cleanup tied to an interface stays in the manager.
		// The success message is sent only if it returns normally.
		baseService.removeInterface(ids);
		return CommonResult.ok().message("删除成功");
	}

	@GetMapping("getDetailByAlias")
	@ApiOperation(value = "根据别名获取数据", httpMethod = "GET", notes = "根据别名获取数据")
	public PortalInterfaceManager getDataByAlias(
			@ApiParam(name = "alias", value = "别名") @RequestParam String alias) throws Exception {
		// The entity is returned directly, not wrapped in CommonResult, and whatever the manager
		// returns for an unknown alias reaches the caller as is.
		return baseService.getDetailByAlias(alias);
	}

	@GetMapping("changeStatus")
	@ApiOperation(value = "启用/停用连接管理", httpMethod = "GET", notes = "启用/停用连接管理")
	public CommonResult<String> changeStatus(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id,
			@ApiParam(name = "status", value = "状态", required = true) String status) throws Exception {
		// status has no @RequestParam, so Spring binds it by name as an optional query value,
		// which may be null.
		baseService.changeStatus(id, status);
		return CommonResult.ok().message("操作成功");
	}

}
