package com.branovik.service.choreography.manager;

import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.service.choreography.vo.InitConnectionVo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * <pre>
 * 描述：服务编排 连接管理器 处理接口
 * </pre>
 */
public interface PortalConnectionManagerManager  extends BaseManager<PortalConnectionManager> {

    /**
     * 获取数据详情
     * @param id
     * @return
     */
    PortalConnectionManager getDetail(String id);

    /**
     * 新增或更新数据
     * @param portalConnectionManager
     * @return
     */
    CommonResult<String> createOrUpdate(PortalConnectionManager portalConnectionManager);

    /**
     * 初始化连接
     * @param initConnectionVo
     */
    void initConnection(InitConnectionVo initConnectionVo) throws BaseException;

    /**
     * 根据别名获取连接
     * @param alias
     * @return
     */
    PortalConnectionManager getByAlias(String alias);

    /**
     * 更改状态（启用，禁用）
     * @param id
     * @param status
     */
    void changeStatus(String id, String status);

    /**
     * 获取连接管理list
     * @return
     */
    List<PortalConnectionManager> getList();

    /**
     * 删除连接管理数据
     * @param ids
     */
    void removeConnect(String...ids);


    /**
     * 导入数据文件
     * @param req
     * @param resp
     * @param typeId 类型id
     * @return
     * @throws UnsupportedEncodingException
     */
    CommonResult<String> importData(MultipartHttpServletRequest req, HttpServletResponse resp, String typeId) throws UnsupportedEncodingException;

    /**
     * 还原
     * @param unZipFilePath     解压路径
     * @param status	状态，1-覆盖同别名的连接
     * @param typeId 类型id
     * @return
     * @throws Exception
     */
    CommonResult<String> importData(String unZipFilePath, String status, String typeId)throws Exception;
}
