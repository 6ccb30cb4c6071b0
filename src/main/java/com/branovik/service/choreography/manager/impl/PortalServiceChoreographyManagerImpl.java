/*
 * Stores service choreographies and runs them. execute reads a flow's nodeList and calls each
 * node's interface in order through PortalInterfaceManagerManager.doQuery. A node's input list
 * becomes queryData and its output keys become resultData. From the second node on, inputs of type
 * "5" take their value from the previous node's result. Only the first call receives the caller's
 * paramData, and the last node's result is returned; the other methods cover alias-checked saving,
 * status changes, removal and listing.
 */
package com.branovik.service.choreography.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.dao.PortalServiceChoreographyDao;
import com.branovik.service.choreography.manager.PortalDbInterfaceManager;
import com.branovik.service.choreography.manager.PortalInterfaceManagerManager;
import com.branovik.service.choreography.manager.PortalRestfulInterfaceManager;
import com.branovik.service.choreography.manager.PortalServiceChoreographyManager;
import com.branovik.service.choreography.model.PortalServiceChoreography;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PortalServiceChoreographyManagerImpl extends BaseManagerImpl<PortalServiceChoreographyDao, PortalServiceChoreography>
        implements PortalServiceChoreographyManager {
    @Resource
    PortalInterfaceManagerManager portalInterfaceManagerManager;
    @Resource
    PortalDbInterfaceManager portalDbInterfaceManager;
    @Resource
    PortalRestfulInterfaceManager portalRestfulInterfaceManager;

    @Override
    public PortalServiceChoreography getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public CommonResult<String> createOrUpdate(PortalServiceChoreography portalServiceChoreography) {
        // A blank id means an insert, which is refused when the alias already exists; updates are
        // saved without an alias check, and the returned message differs between the two cases.
        String resultMsg = "更新成功";
        String alias = portalServiceChoreography.getAlias();
        if(StringUtil.isEmpty(portalServiceChoreography.getId())) {
            resultMsg = "添加成功";
            PortalServiceChoreography oldManager = this.getByAlias(alias);
            if(BeanUtils.isNotEmpty(oldManager)) {
                // A failed result is returned without saving anything.
                return new CommonResult<String>(false, "别名已存在");
            }
        }
        this.saveOrUpdate(portalServiceChoreography);
        return new CommonResult<>(resultMsg);
    }

    @Override
    public void changeStatus(String id, String status) {
        // The whole record is loaded and written back with only the status changed.
        PortalServiceChoreography manage = this.get(id);
        manage.setStatus(status);
        this.update(manage);
    }

    @Override
    public PortalServiceChoreography getByAlias(String alias) {
        QueryWrapper<PortalServiceChoreography> wrapper = new QueryWrapper<PortalServiceChoreography>();
        wrapper.eq("alias_", alias);
        // selectList is used instead of selectOne, so several rows with one alias do not throw;
        // the first row returned is used.
        List<PortalServiceChoreography> list = this.baseMapper.selectList(wrapper);
        if(BeanUtils.isNotEmpty(list)) return list.get(0);
        return null;
    }

    @Override
    public Object execute(String alias, String paramData) {
        Object result = null;
        PortalServiceChoreography manage = this.getByAlias(alias);
        // An unknown alias returns null without running anything.
        if (BeanUtils.isEmpty(manage)) return result;
        String flowDataJson = manage.getFlowDataJson();
        try {
            JsonNode flowData = JsonUtil.toJsonNode(flowDataJson);
            // flowDataJson holds a nodeList array; each node has an alias and params with optional
            // input and output arrays.
            ArrayNode nodeList = (ArrayNode) flowData.get("nodeList");
            for (int i = 0; i < nodeList.size(); i++) {
                ObjectNode item = (ObjectNode) JsonUtil.toJsonNode(nodeList.get(i));
                String queryData = "";
                String resultData = "";
                String interfaceAlias = item.get("alias").asText();
                JsonNode paramNode = item.get("params");

                if (BeanUtils.isNotEmpty(paramNode.get("input"))) {
                    ArrayNode inputList = (ArrayNode) paramNode.get("input");
                    if (inputList.size() > 0) {
                        //获取配置入参 json格式为key系统字段 type字段来源 value传入值
                        //判断是请求参数还是上一个接口的返回参数
                        if (i > 0) {
                            // Only entries of type "5" are rewritten, and only when the previous
                            // result is non-empty. Each rewritten entry is looked up by its value,
                            // or by its key when value is empty. A match becomes type "2" carrying
                            // the found value, while entries without a match keep type "5".
                            for (JsonNode node : inputList) {
                                ObjectNode objectNode = (ObjectNode) node;
                                String key = objectNode.get("key").asText();
                                String type = objectNode.get("type").asText();
                                if ("5".equals(type)) {
                                    if (BeanUtils.isNotEmpty(result)) {
                                        // The previous step's result object is turned into a JSON
                                        // tree so its fields can be read by name.
                                        JsonNode resultNode = JsonUtil.toJsonNode(result);
                                        String inputKey = "";
                                        if (BeanUtils.isNotEmpty(objectNode.get("value"))) {
                                            inputKey = objectNode.get("value").asText();
                                        } else {
                                            inputKey = key;
                                        }
                                        //如果返回结果为数组则查找上一个执行结果第一个包含inputKey的值为输出接口的入参值，为对象则取其inputKey的值
                                        if (resultNode.isArray()) {
                                            ArrayNode resultArray = (ArrayNode) resultNode;
                                            for (JsonNode resultItem : resultArray) {
                                                if (BeanUtils.isNotEmpty(resultItem.get(inputKey))) {
                                                    objectNode.put("type", "2");
                                                    objectNode.set("value", resultItem.get(inputKey));
                                                    break;
                                                }
                                            }
                                        } else {
                                            // For example a previous result {"orderId":9} and
                                            // input {"key":"id","type":"5","value":"orderId"} give
                                            // {"key":"id","type":"2","value":9}.
                                            if (BeanUtils.isNotEmpty(resultNode.get(inputKey))) {
                                                objectNode.put("type", "2");
                                                objectNode.set("value", resultNode.get(inputKey));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The whole input list is serialized, including entries of other types
                        // unchanged; an empty input list leaves queryData as "".
                        queryData = JsonUtil.toJsonString(inputList);
                    }
                }
                if (BeanUtils.isNotEmpty(paramNode.get("output"))) {
                    ArrayNode outputList = (ArrayNode) paramNode.get("output");
                    if (outputList.size() > 0) {
                        // Each output key becomes a {field, comment, AggFuncOp} spec with empty
                        // comment and AggFuncOp, the shape the result-field filtering reads.
                        ArrayNode resultNode = JsonUtil.getMapper().createArrayNode();
                        for (JsonNode node : outputList) {
                            ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
                            objectNode.put("field", node.get("key").asText());
                            objectNode.put("comment", "");
                            objectNode.put("AggFuncOp", "");
                            resultNode.add(objectNode);
                        }
                        resultData = JsonUtil.toJsonString(resultNode);
                    }
                }
                // result is overwritten on every pass, so earlier results only feed the next node
                // and the method returns the last node's result.
                result = portalInterfaceManagerManager.doQuery(interfaceAlias, queryData, resultData, paramData);
                //获取之后的入参为空，
                paramData = null;
            }
        } catch (IOException e) {
            // JSON parse failures surface as a BaseException with the same message; runtime
            // exceptions pass through unchanged.
            throw new BaseException(e.getMessage());
        }
        return result;
    }

    @Override
    public void removeChoreography(String... ids) {
        // Ids are removed one at a time through the base remove.
        List<String> idList = Arrays.asList(ids);
        for (String id : idList) {
            this.remove(id);
        }
    }

    @Override
    public List<PortalServiceChoreography> getList() {
        QueryWrapper<PortalServiceChoreography> wrapper = new QueryWrapper<PortalServiceChoreography>();
        // The empty wrapper applies no filter, so every choreography is returned.
        return this.baseMapper.selectList(wrapper);
    }
}
