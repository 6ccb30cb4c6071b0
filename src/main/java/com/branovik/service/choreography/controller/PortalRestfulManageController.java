/*
 * Exposes REST endpoints under /portalRestfulManage/v1/ for reading and saving PortalRestfulManage
 * records, handing each call to the inherited baseService manager. getDetail wraps the record
 * found by id in a CommonResult. save picks its reply message from the incoming id before
 * delegating to createOrUpdate, so the message says "added" or "updated" depending on whether an
 * id was supplied.
 */
package com.branovik.service.choreography.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.manager.PortalRestfulManageManager;
import com.branovik.service.choreography.model.PortalRestfulManage;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portalRestfulManage/v1/")
public class PortalRestfulManageController extends BaseController<PortalRestfulManageManager, PortalRestfulManage> {

    @GetMapping("getDetail")
    @ApiOperation(value = "根据id获取restful管理数据详情", httpMethod = "GET", notes = "根据id获取restful管理数据详情")
    public CommonResult<PortalRestfulManage> getDetail(
            @ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    @PostMapping("save")
    @ApiOperation(value = "新增,更新restful管理数据", httpMethod = "POST", notes = "新增,更新restful管理数据")
    public CommonResult<String> save(
            @ApiParam(name = "PortalRestfulManage", value = "restful管理对象", required = true) @RequestBody PortalRestfulManage portalRestfulManage) throws Exception {
        // The choice is made from the request body before saving: an id that StringUtil.isEmpty
        // reports as empty gives the "added" message, and any other id gives the "updated" one.
        String msg = StringUtil.isEmpty(portalRestfulManage.getId()) ? "添加restful管理成功" : "更新restful管理成功";
        baseService.createOrUpdate(portalRestfulManage);
        // Reached only if createOrUpdate returns normally; if it throws, the exception leaves the
        // handler and no success message is sent.
        return CommonResult.ok().message(msg);
    }
}
