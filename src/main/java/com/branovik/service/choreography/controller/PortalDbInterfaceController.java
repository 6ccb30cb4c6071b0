/*
 * Exposes detail lookup and create-or-update for database interface records, delegating both to
 * the inherited baseService, a PortalDbInterfaceManager.
 */
package com.branovik.service.choreography.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.manager.PortalDbInterfaceManager;
import com.branovik.service.choreography.model.PortalDbInterface;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据库接口管理
 */
@RestController
@RequestMapping("/portal/portalDbInterface/v1/")
@Api(tags = { "数据库接口管理" })
@ApiGroup(group = "group_portal")
public class PortalDbInterfaceController extends BaseController<PortalDbInterfaceManager, PortalDbInterface> {

	/**
	 * 根据id获取数据库接口数据详情
	 */
	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取数据库接口数据详情", httpMethod = "GET", notes = "根据id获取数据库接口数据详情")
	public CommonResult<PortalDbInterface> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The detail is wrapped in a success envelope. A missing id parameter is rejected by
		// Spring before the call.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	@PostMapping("save")
	@ApiOperation(value = "新增,更新数据库接口数据", httpMethod = "POST", notes = "新增,更新数据库接口数据")
	public CommonResult<String> save(@ApiParam(name = "PortalDbInterface", value = "数据库接口对象", required = true) @RequestBody PortalDbInterface portalDbInterface)
			throws Exception {
		// The message is picked before saving, from whether the incoming id is empty. It therefore
		// reflects the request as sent, not any id the save may set on the object.
		String msg = StringUtil.isEmpty(portalDbInterface.getId())?"添加数据库接口成功":"更新数据库接口成功";
		// The return value of createOrUpdate is ignored. A failure reaches the caller only as an
		// exception, in which case the message below is never sent.
		baseService.createOrUpdate(portalDbInterface);
		return CommonResult.ok().message(msg);
	}

}
