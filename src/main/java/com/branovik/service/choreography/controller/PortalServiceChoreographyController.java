/*
 * Maps HTTP endpoints under /portal/portalServiceChoreography/v1/ onto the
 * PortalServiceChoreographyManager reached through baseService, covering read, save,
 * enable/disable, batch delete, list and execution of service choreography definitions. The
 * handlers keep no state of their own, and each forwards its parameters in a single manager call.
 * Response shapes differ by endpoint. getDetail and changeStatus build a CommonResult here, save
 * passes on the manager's own CommonResult, and execute, getDetailByAlias and getList return the
 * manager's value unwrapped. The class is tagged for Swagger and placed in the group_portal API
 * group.
 */
package com.branovik.service.choreography.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.manager.PortalServiceChoreographyManager;
import com.branovik.service.choreography.model.PortalServiceChoreography;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portal/portalServiceChoreography/v1/")
@Api(tags="服务编排管理")
@ApiGroup(group = "group_portal")
public class PortalServiceChoreographyController extends BaseController<PortalServiceChoreographyManager, PortalServiceChoreography> {
	
	@GetMapping("getDetail")
    @ApiOperation(value = "根据id获取服务编排数据详情", httpMethod = "GET", notes = "根据id获取服务编排数据详情")
    public CommonResult<PortalServiceChoreography> getDetail(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }
	
	@PostMapping("save")
    @ApiOperation(value = "新增,更新服务编排数据", httpMethod = "POST", notes = "新增,更新服务编排数据")
    public CommonResult<String> save(
            @ApiParam(name = "PortalServiceChoreography", value = "服务编排对象", required = true) @RequestBody PortalServiceChoreography portalServiceChoreography) throws Exception {
        // Unlike the other save handlers, the success flag and message come entirely from
        // createOrUpdate's return value, so this method adds no text of its own.
        return baseService.createOrUpdate(portalServiceChoreography);
    }
	
	@GetMapping("changeStatus")
    @ApiOperation(value = "启用/停用连接管理", httpMethod = "GET", notes = "启用/停用连接管理")
    public CommonResult<String> changeStatus(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id,
            @ApiParam(name = "status", value = "状态", required = true) String status) throws Exception {
        // status has no @RequestParam, so Spring binds it from the query parameter of the same
        // name as an optional value; a request without it passes null to changeStatus.
        baseService.changeStatus(id, status);
        return CommonResult.ok().message("操作成功");
    }
	
    /**
     * Served at "execute". alias selects the choreography to run, and paramData is an optional raw
     * string passed through unparsed. The declared Object return lets Spring serialise whatever
     * the manager produces, with no CommonResult wrapper.
     */
    @GetMapping("execute")
    @ApiOperation(value = "执行服务编排", httpMethod = "GET", notes = "自定义查询")
    public Object doQuery(
            @ApiParam(name = "alias", value = "别名") @RequestParam String alias,
            @ApiParam(name = "paramData", value = "参数") @RequestParam(required = false) String paramData) throws Exception {
        return baseService.execute(alias,paramData);
    }

    /**
     * Spring fills ids from repeated ids parameters or from one comma-separated value. For
     * example, ids=a,b becomes ["a","b"]; a request without ids is rejected before the method
     * runs.
     */
    @RequestMapping(value = "remove", method = RequestMethod.DELETE,produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "批量删除服务编排数据", httpMethod = "DELETE", notes = "批量删除服务编排数据")
    public CommonResult<String> remove(
            @ApiParam(name = "ids", value = "ID集合") @RequestParam(required = true) String... ids) throws Exception {
    	baseService.removeChoreography(ids);
        return CommonResult.ok().message("删除成功");
    }
    
    @GetMapping("getDetailByAlias")
    @ApiOperation(value = "根据别名获取数据", httpMethod = "GET", notes = "根据别名获取数据")
    public PortalServiceChoreography getDataByAlias(
            @ApiParam(name = "alias", value = "别名") @RequestParam String alias) throws Exception {
       // Returns the entity directly rather than wrapped in a CommonResult, so the caller receives
       // whatever getByAlias yields, including no value.
       return baseService.getByAlias(alias);
    }
    
    @GetMapping("getList")
    @ApiOperation(value = "获取接口列表", httpMethod = "GET", notes = "获取接口列表")
    public List<PortalServiceChoreography> getList() throws Exception {
    	// No filter or paging parameters are accepted; the whole list from the manager is returned
    	// as is.
    	return baseService.getList();
    }
    
    
}
