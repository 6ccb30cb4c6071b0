/*
 * Offers REST endpoints under /portal/portalServiceLog/v1/ for service call log records, each
 * delegated to PortalServiceLogManager via baseService. querList combines a JSON QueryFilter body
 * with the optional type and alias query parameters and returns a page. getDetail and save follow
 * the same id-based pattern as the other portal controllers. saveLog accepts an untyped JSON
 * object and returns the manager's CommonResult unchanged.
 */
package com.branovik.service.choreography.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.manager.PortalServiceLogManager;
import com.branovik.service.choreography.model.PortalServiceLog;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Optional;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/portalServiceLog/v1/")
public class PortalServiceLogController extends BaseController<PortalServiceLogManager, PortalServiceLog> {

	/**
	 * Both type and alias are declared as Optional<String>, so Spring treats them as not required.
	 * When a parameter is absent, the manager receives Optional.empty() rather than the request
	 * being rejected.
	 */
	@PostMapping("querList")
	@ApiOperation(value = "分页查询", httpMethod = "POST", notes = "分页查询")
	public PageList<PortalServiceLog> querList(
			@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<PortalServiceLog> queryFilter,
			@ApiParam(name = "type", value = "类型") @RequestParam Optional<String> type,
			@ApiParam(name = "alias", value = "别名") @RequestParam Optional<String> alias) throws Exception {
		return baseService.queryList(queryFilter, type, alias);
	}

	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取服务调用日志数据详情", httpMethod = "GET", notes = "根据id获取服务调用日志数据详情")
	public CommonResult<PortalServiceLog> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	@PostMapping("save")
	@ApiOperation(value = "新增,更新服务调用日志数据", httpMethod = "POST", notes = "新增,更新服务调用日志数据")
	public CommonResult<String> save(
			@ApiParam(name = "PortalServiceLog", value = "服务调用日志对象", required = true) @RequestBody PortalServiceLog portalServiceLog)
			throws Exception {
		// The message is fixed before createOrUpdate runs and is based only on whether the
		// submitted id is empty according to StringUtil.isEmpty.
		String msg = StringUtil.isEmpty(portalServiceLog.getId()) ? "添加服务调用日志成功" : "更新服务调用日志成功";
		baseService.createOrUpdate(portalServiceLog);
		return CommonResult.ok().message(msg);
	}

	/**
	 * The body is bound as a raw Jackson ObjectNode rather than a typed model, so its fields are
	 * interpreted only by the manager. A request with no body is rejected by Spring before this
	 * method runs.
	 */
	@PostMapping("saveLog")
	@ApiOperation(value = "添加调用日志", httpMethod = "POST", notes = "添加调用日志")
	public CommonResult<String> saveLog(@RequestBody(required = true) ObjectNode objectNode) throws Exception {
		// Returns the manager's CommonResult directly, so success and message text are decided by
		// saveLog.
		return baseService.saveLog(objectNode);

	}
}
