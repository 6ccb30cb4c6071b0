/*
 * Exposes detail lookup and create-or-update for RESTful interface records through the inherited
 * baseService, a PortalRestfulInterfaceManager. It also has a ticket endpoint. That endpoint
 * checks a JSON description of a token API for "inputs" and "url" fields, then returns whatever
 * ApiTokenUtil.requestToken yields for it.
 */
package com.branovik.service.choreography.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.ApiTokenUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.manager.PortalRestfulInterfaceManager;
import com.branovik.service.choreography.model.PortalRestfulInterface;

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
 * restful接口管理
 */
@RestController
@RequestMapping("/portal/portalRestfulInterface/v1/")
@Api(tags = { "restful接口管理" })
@ApiGroup(group = "group_portal")
public class PortalRestfulInterfaceController
		extends BaseController<PortalRestfulInterfaceManager, PortalRestfulInterface> {

	/**
	 * 根据id获取restful接口数据详情
	 */
	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取restful接口数据详情", httpMethod = "GET", notes = "根据id获取restful接口数据详情")
	public CommonResult<PortalRestfulInterface> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The detail is wrapped in a success envelope, and a missing id is rejected by Spring.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	@PostMapping("save")
	@ApiOperation(value = "新增,更新restful接口数据", httpMethod = "POST", notes = "新增,更新restful接口数据")
	public CommonResult<String> save(@ApiParam(name = "PortalRestfulInterface", value = "restful接口对象", required = true) @RequestBody PortalRestfulInterface portalRestfulInterface)
			throws Exception {
		// The add or update wording is chosen from the incoming id before the save, so it
		// describes the request as sent.
		String msg = StringUtil.isEmpty(portalRestfulInterface.getId()) ? "添加restful接口成功" : "更新restful接口成功";
		// The result of createOrUpdate is discarded, and errors surface only as exceptions.
		baseService.createOrUpdate(portalRestfulInterface);
		return CommonResult.ok().message(msg);
	}

	/**
	 * 根据tokenApi获取票据
	 */
	@PostMapping("urlTicket")
	@ApiOperation(value = "根据token接口的入参获取票据", httpMethod = "POST", notes = "根据token接口的入参获取票据")
	public CommonResult<String> getUrlTicket(
			@ApiParam(name = "tokenApi", value = "token接口的入参", required = true) @RequestBody JsonNode tokenApi
	)
			throws Exception {
		// Jackson's get returns null for an absent field, so {"url":"x"} fails this check. A field
		// present with JSON null yields a NullNode and passes.
		if (tokenApi == null || tokenApi.get("inputs") == null || tokenApi.get("url") == null) {
			return CommonResult.error("获取票据的接口入参信息不能为空！");
		} else {
			// The whole node is handed over, not just the two checked fields, and the token string
			// becomes the envelope's value.
			String token = ApiTokenUtil.requestToken(tokenApi);
			return CommonResult.ok().value(token);
		}

	}


}
