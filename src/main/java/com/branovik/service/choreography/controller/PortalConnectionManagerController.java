/*
 * Serves REST endpoints for connection records and hands every operation to the inherited
 * baseService, a PortalConnectionManagerManager. The controller keeps no state of its own. Reads,
 * saves, status changes and deletes pass straight through. Export collects one detail per
 * requested id and sends the list back as a single JSON download. Import comes in two forms: a
 * multipart upload, or a server path plus a status. Both forms reach overloaded importData methods
 * on the manager, which also builds the result.
 */
package com.branovik.service.choreography.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.service.choreography.vo.InitConnectionVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 连接管理
 */
@RestController
@RequestMapping("/portal/portalConnectionManager/v1/")
@Api(tags = { "连接管理" })
@ApiGroup(group = "group_portal")
public class PortalConnectionManagerController
		extends BaseController<PortalConnectionManagerManager, PortalConnectionManager> {

	/**
	 * 根据id获取连接管理数据详情
	 */
	@GetMapping("getDetail")
	@ApiOperation(value = "根据id获取连接管理数据详情", httpMethod = "GET", notes = "根据id获取连接管理数据详情")
	public CommonResult<PortalConnectionManager> getDetail(
			@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id)
			throws Exception {
		// The lookup is left to the manager and its result is wrapped in a success envelope. A
		// request without id is rejected by Spring before this method runs, because the parameter
		// is required.
		return CommonResult.ok().value(baseService.getDetail(id));
	}

	// The manager decides between insert and update and builds the CommonResult itself. The other
	// save endpoints instead compose their message in the controller.
	@PostMapping("save")
	@ApiOperation(value = "新增,更新连接管理数据", httpMethod = "POST", notes = "新增,更新连接管理数据")
	public CommonResult<String> save(@ApiParam(name = "PortalConnectionManager", value = "连接管理对象", required = true) @RequestBody PortalConnectionManager portalConnectionManager)
			throws Exception {
		return baseService.createOrUpdate(portalConnectionManager);
	}

    // The body parameter is required by Spring's @RequestBody default, even though the ApiParam
    // sets no required flag.
    @PostMapping("initConnection")
    @ApiOperation(value = "初始化默认连接", httpMethod = "POST", notes = "初始化默认连接")
    public CommonResult<String> initConnection(@ApiParam(name = "initConnectionVo", value = "初始化连接管理入参") @RequestBody InitConnectionVo initConnectionVo)
        throws Exception {
        baseService.initConnection(initConnectionVo);
        // The fixed success message is reached only if initConnection returns normally. Any
        // exception from the manager propagates instead.
        return CommonResult.ok().message("操作成功");
    }

	// status has no @RequestParam, so Spring binds it by name from the query string as an optional
	// value. It arrives as null when absent.
	@GetMapping("changeStatus")
	@ApiOperation(value = "启用/停用连接管理", httpMethod = "GET", notes = "启用/停用连接管理")
	public CommonResult<String> changeStatus(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id,
											 @ApiParam(name = "status", value = "状态", required = true) String status) throws Exception {
		baseService.changeStatus(id, status);
		return CommonResult.ok().message("操作成功");
	}

	// Returns the bare list, not a CommonResult, so callers receive a plain JSON array.
	@GetMapping("getList")
	@ApiOperation(value = "获取连接管理列表", httpMethod = "GET", notes = "获取连接管理列表")
	public List<PortalConnectionManager> getList() throws Exception {
		return baseService.getList();
	}

	// Spring fills the ids array from repeated ids parameters or from one comma-separated value.
	// For example, ids=a,b becomes ["a","b"].
	@RequestMapping(value = "remove", method = RequestMethod.DELETE, produces = { "application/json; charset=utf-8" })
	@ApiOperation(value = "批量删除连接管理数据", httpMethod = "DELETE", notes = "批量删除连接管理数据")
	public CommonResult<String> remove(
			@ApiParam(name = "ids", value = "ID集合") @RequestParam(required = true) String... ids)
			throws Exception {
		// Connections are deleted through removeConnect rather than a generic remove, so any
		// cleanup tied to a connection happens in the manager.
		baseService.removeConnect(ids);
		return CommonResult.ok().message("删除成功");
	}

    /**
     * 导出连接数据
     */
    @RequestMapping(value = "export", method = RequestMethod.GET, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "导出数据", httpMethod = "GET", notes = "导出数据")
    public void export(HttpServletResponse response, HttpServletRequest request,
                       @ApiParam(name = "ids", value = "ids", required = true) @RequestParam(required = true) String ids) throws Exception {

        // Splits on commas without trimming. "a, b" yields "a" and " b", and trailing empty
        // segments such as in "a,b," are dropped by String.split.
        String[] idList = ids.split(",");
        // Uses minute resolution, so two exports within the same minute get the same file name.
        String fileName = "connection_" + DateFormatUtil.format(LocalDateTime.now(), "yyyy_MMdd_HHmm");
        List<PortalConnectionManager> list = new ArrayList<>();
        // Makes one detail lookup per id, in request order. A repeated id produces a repeated
        // entry in the output.
        for (String id : idList) {
            PortalConnectionManager detail = baseService.getDetail(id);
            list.add(detail);
        }
        // The whole list is serialized at once into one JSON array.
        String json = JsonUtil.toJson(list);
        // The JSON text, the fixed name "connection.json" and the timestamped name go to HttpUtil,
        // which writes the response. The method returns void, so the body comes only from this
        // call.
        HttpUtil.downLoadFile(request, response, json, "connection.json", fileName);
    }

    /**
     * 导入连接数据
     */
    @RequestMapping(value = "import",  method = RequestMethod.POST, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "导入连接管理", httpMethod = "POST", notes = "导入连接管理")
    public CommonResult<String> importCustom(MultipartHttpServletRequest request, HttpServletResponse response,@RequestParam("typeId") String typeId) throws Exception {
        // The multipart request, the response and typeId are passed on unchanged, and the
        // manager's result is returned as is.
        return baseService.importData(request,response,typeId);
    }

    @RequestMapping(value = "importData",  method = RequestMethod.POST, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "导入连接管理", httpMethod = "POST", notes = "导入连接管理")
    public CommonResult<String> importData(@ApiParam(name = "unZipFilePath", value = "unZipFilePath", required = true) @RequestParam String unZipFilePath,
                                           @ApiParam(name = "status", value = "status", required = true) @RequestParam String status,
                                           @RequestParam("typeId") String typeId) throws Exception {
        // Same endpoint family as the upload, but this overload takes a path string and a status
        // instead of the multipart request.
        return baseService.importData(unZipFilePath,status,typeId);
    }
}
