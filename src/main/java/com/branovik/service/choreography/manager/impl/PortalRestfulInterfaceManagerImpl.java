/*
 * Turns a stored REST interface definition into a live HTTP call and shapes its reply. getData
 * loads the interface detail linked to the interface manager's id and finds the base URL. For
 * source type 1 the base URL comes from a business system fetched over Feign; otherwise it comes
 * from a connection record that points at a PortalRestfulManage. It then builds a condition map
 * from configured or supplied conditions and request parameters, and adds a business-system token
 * where one applies. The GET or POST is sent through FluentUtil, and handleResponse narrows and
 * filters the JSON reply; exceptions inside the call are printed and yield null.
 */
package com.branovik.service.choreography.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.ApiTokenUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.dao.PortalRestfulInterfaceDao;
import com.branovik.service.choreography.manager.PortalConnectionManagerManager;
import com.branovik.service.choreography.manager.PortalRestfulInterfaceManager;
import com.branovik.service.choreography.manager.PortalRestfulManageManager;
import com.branovik.service.choreography.model.PortalConnectionManager;
import com.branovik.service.choreography.model.PortalInterfaceManager;
import com.branovik.service.choreography.model.PortalRestfulInterface;
import com.branovik.service.choreography.model.PortalRestfulManage;
import com.branovik.service.choreography.util.CustomUtil;
import com.branovik.service.choreography.util.FluentUtil;
import com.branovik.service.choreography.util.ParserUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PortalRestfulInterfaceManagerImpl extends BaseManagerImpl<PortalRestfulInterfaceDao, PortalRestfulInterface>
        implements PortalRestfulInterfaceManager {
	@Resource
	PortalConnectionManagerManager portalConnectionManagerManager;
	@Resource
	PortalRestfulManageManager portalRestfulManageManager;
	@Resource
	PortalFeignService portalFeignService;

    @Override
    public PortalRestfulInterface getDetail(String id) {
        return this.get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(PortalRestfulInterface portalRestfulInterface) {
        this.saveOrUpdate(portalRestfulInterface);
    }

	@Override
	public PortalRestfulInterface getDataByRefId(String refId) {
		// The ref_id_ column holds the PortalInterfaceManager id this record belongs to;
		// MyBatis-Plus selectOne throws when more than one row matches, so each ref id should have
		// one row at most.
		QueryWrapper<PortalRestfulInterface> wrapper = new QueryWrapper<PortalRestfulInterface>();
		wrapper.eq("ref_id_", refId);
		return this.baseMapper.selectOne(wrapper);
	}

	@Override
	public void deleteDataByRefId(String refId) {
		QueryWrapper<PortalRestfulInterface> wrapper = new QueryWrapper<PortalRestfulInterface>();
		wrapper.eq("ref_id_", refId);
		// Removes every row carrying that ref id, so duplicates are cleared together.
		this.baseMapper.delete(wrapper);
	}

	@Override
	public Object getData(PortalInterfaceManager portalInterfaceManager, String queryData, String resultData, String paramData) {
		// The detail is found by the interface manager's own id, while its refId, read further
		// down, names the business system or connection instead.
		String id = portalInterfaceManager.getId();
		PortalRestfulInterface restfulDetail = this.getDataByRefId(id);
		if(BeanUtils.isEmpty(restfulDetail)) return null;
		List<ObjectNode> treeParamNodeList = new ArrayList<>();
		String headerStr = "";
		String tokenAuth = restfulDetail.getTokenAuth();
		// With tokenAuth "1" and an Authorization header on the current request, that header
		// becomes the whole outgoing header JSON and replaces the interface's configured header
		// rather than merging with it.
		if(StringUtil.isNotEmpty(tokenAuth) && "1".equals(tokenAuth)) {
			ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = attributes.getRequest();
			String token = request.getHeader("Authorization");
			if(StringUtil.isNotEmpty(token)) {
				ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
				objectNode.put("Authorization", token);
				headerStr = JsonUtil.toJsonString(objectNode);
			}
		}

		String refId = portalInterfaceManager.getRefId();
		PortalRestfulManage restfulManage = null;
		ObjectNode portalBizSystem = null;
		// Source type 1 takes rootAddress from the business system, and an absent rootAddress
		// leaves an empty base so the URL is just the interface path; any other type treats refId
		// as a connection id whose own refId is the PortalRestfulManage id.
		if(portalInterfaceManager.getSourceType() == 1) {
			portalBizSystem = portalFeignService.getBizSystem(refId);
			if(portalBizSystem != null) {
				restfulManage = new PortalRestfulManage();
				String rootAddress = portalBizSystem.get("rootAddress") == null ? "" : portalBizSystem.get("rootAddress").asText();
				restfulManage.setBaseUrl(rootAddress);
			}
		} else {
			PortalConnectionManager portalConnectionManager = portalConnectionManagerManager.get(refId);
			if (BeanUtils.isNotEmpty(portalConnectionManager)) {
				String restfulId = portalConnectionManager.getRefId();
				restfulManage = portalRestfulManageManager.get(restfulId);
			}
		}
		// With no base-address source, the method returns null, just as it does when the interface
		// detail is missing.
		if(BeanUtils.isEmpty(restfulManage)) return null;
		try {
			String apiRestParams = "";
			Map<String, Object> params = new HashMap<>();
			// A JSON array holds entries of {key, value, treeParam}, and entries with an empty
			// value are dropped; any other JSON text is kept whole and later sent as the POST
			// body. For example [{"key":"dept","value":"7"}] gives params {dept=7}.
			if(StringUtil.isNotEmpty(paramData)) {
				JsonNode paramDataNode = JsonUtil.toJsonNode(paramData);
				if(paramDataNode instanceof ArrayNode) {
					ArrayNode jArray = (ArrayNode) paramDataNode;
					for (int i = 0; i < jArray.size(); i++) {
						ObjectNode paramObject = (ObjectNode) JsonUtil.toJsonNode(jArray.get(i));
						if(BeanUtils.isNotEmpty(paramObject.get("value"))) {
							// Entries marked treeParam skip condition building and go straight
							// into the condition map; all others only feed CustomUtil.buildValue
							// through params.
							if(StringUtil.isNotEmpty(JsonUtil.getString(paramObject, "treeParam", ""))) {
								treeParamNodeList.add(paramObject);
							} else {
								params.put(paramObject.get("key").asText(), paramObject.get("value").asText());
							}
						}
					}
				} else {
					apiRestParams = paramData;
				}
			}
			String baseUrl = restfulManage.getBaseUrl();
			String url = baseUrl + restfulDetail.getUrl();
			String requestType = restfulDetail.getRequestType();
			String header = restfulDetail.getHeader();
			if(StringUtil.isNotEmpty(headerStr)) header = headerStr;
			Map<String, Object> conditionMap = new HashMap<>();
			ArrayNode conditionArray = null;
			// conditionfield stores a JSON array of {field, condition, defaultType, defaultValue}
			// objects.
			if(StringUtil.isNotEmpty(restfulDetail.getConditionfield())) {
				conditionArray = (ArrayNode) JsonUtil.toJsonNode(restfulDetail.getConditionfield());
			}

			// A non-empty queryData array replaces the configured conditions entirely, and each
			// {key,type,value} entry becomes an EQ varchar condition. For example
			// {"key":"code","type":"2","value":"A1"} gives field code, defaultType 2, defaultValue
			// A1.
			if(StringUtil.isNotEmpty(queryData)) {
				ArrayNode inputList = (ArrayNode) JsonUtil.toJsonNode(queryData);
				if (BeanUtils.isNotEmpty(inputList)) {
					ArrayNode inputNode = JsonUtil.getMapper().createArrayNode();
					for (JsonNode qObj : inputList) {
						ObjectNode newCondi = JsonUtil.getMapper().createObjectNode();
						newCondi.put("field", qObj.get("key").asText());
						newCondi.put("condition", "EQ");
						newCondi.put("dbType", "varchar");
						newCondi.put("defaultType", qObj.get("type").asText());
						newCondi.put("defaultValue", qObj.get("value").asText());
						inputNode.add(newCondi);
					}
					conditionArray = inputNode;
				}
			}

			if (BeanUtils.isNotEmpty(conditionArray)) {
				for (int i = 0; i < conditionArray.size(); i++) {
					ObjectNode jObject = (ObjectNode) JsonUtil.toJsonNode(conditionArray.get(i));
					String field = jObject.get("field").asText();
					String defaultType = jObject.get("defaultType").asText();
					String defaultValue = jObject.get("defaultValue").asText();
					String condition = jObject.get("condition").asText();
					// buildValue resolves the condition's value from its default type and value,
					// with params available as a source.
					Object value = CustomUtil.buildValue(field, defaultType, defaultValue, params);
					if(BeanUtils.isEmpty(value)) continue;
					//如果参数值为|或者为空字符串则跳过此次循环
					if(value instanceof String) {
						if(StringUtil.isEmpty(value.toString()) || value.toString().equals("|")) {
							continue;
						}
					}
					if(condition.equals(QueryOP.BETWEEN.toString())) {
						//当前日期按日期格式判断是否含有时分 例如1970-01-01 00:00:00
						value = CustomUtil.handleDateBetweenValue(value);
					}
					// Values are stored as strings for handleGet and handlePost, and a repeated
					// field keeps its last value.
					conditionMap.put(field, value.toString());
				}
			}
			//处理tree控件参数
			if(BeanUtils.isNotEmpty(treeParamNodeList)) {
				// Tree parameters are written after the conditions, so one with the same key
				// overwrites that condition's value.
				for (ObjectNode paramNode : treeParamNodeList) {
					conditionMap.put(JsonUtil.getString(paramNode, "key", ""), JsonUtil.getString(paramNode, "value", ""));
				}
			}

			// The header is parsed into an object node so a token can be added; a blank header
			// starts as an empty object. The StringBuilder lets handleBizSystemToken append a
			// query parameter to the URL in place.
			if(portalInterfaceManager.getSourceType() == 1 && portalBizSystem != null) {
				StringBuilder urlBizSystem = new StringBuilder(url);
				ObjectNode headerNode;
				if(StringUtil.isEmpty(header)) {
					headerNode = JsonUtil.getMapper().createObjectNode();
				} else {
					headerNode = (ObjectNode) JsonUtil.toJsonNode(header);
				}
				this.handleBizSystemToken(portalInterfaceManager, portalBizSystem, urlBizSystem, headerNode);
				header = JsonUtil.toJson(headerNode);
				url = urlBizSystem.toString();
			}

			String response = "";
			// Only the GET and POST types are dispatched; any other request type leaves the
			// response empty.
			if(PortalRestfulInterface.RESTFUL_GET.equals(requestType)) {
				url = this.handleGet(url, conditionMap);
				response = FluentUtil.get(url, header);
			} else if (PortalRestfulInterface.RESTFUL_POST.equals(requestType)) {
				Object inMap;
				// A non-array paramData goes out as the body unchanged and ignores the condition
				// map; otherwise handlePost builds the body.
				if(StringUtil.isNotEmpty(apiRestParams)) {
					inMap = JsonUtil.toJsonNode(apiRestParams);
				} else {
					inMap = this.handlePost(restfulDetail, conditionMap);
				}
				response = FluentUtil.post(url, header, inMap);
			}

			// With no result fields configured (null or "[]"), the raw response text is wrapped in
			// a CommonResult. Otherwise an empty response gives null, and a non-empty one is
			// parsed and filtered.
			if(restfulDetail.getResultfield() == null || "[]".equals(restfulDetail.getResultfield())) {
				return new CommonResult(true, response);
			} else {
				if(StringUtil.isEmpty(response)) {
					return null;
				} else {
					JsonNode result = JsonUtil.toJsonNode(response);
					return this.handleResponse(restfulDetail, resultData, result);
				}
			}
		} catch (Exception e) {
			// Any failure while building, sending or parsing is printed, and control falls through
			// to the null return.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A token is only applied when the business system has both sysCode and tokenKey. The value
	 * comes from ApiTokenUtil.getToken using the tokenApiInfo JSON, tokenExpire and sysCode;
	 * without tokenApiInfo it stays empty but is still sent. tokenType 0, which is also the
	 * default when the field is missing, puts it in the header, and any other type appends it to
	 * the URL. For example, key "Authorization", token "abc" and type 0 give the header
	 * Authorization: Bearer abc.
	 */
	private void handleBizSystemToken(PortalInterfaceManager portalInterfaceManager, ObjectNode portalBizSystem, StringBuilder url, ObjectNode headerNode) throws Exception {
		if(portalInterfaceManager.getSourceType() == 1 && portalBizSystem != null) {
			String sysCode = portalBizSystem.get("sysCode") == null ? "" : portalBizSystem.get("sysCode").asText();
			String tokenKey = portalBizSystem.get("tokenKey") == null ? "" : portalBizSystem.get("tokenKey").asText();
			if(StringUtil.isEmpty(sysCode) || StringUtil.isEmpty(tokenKey)) return;
			int tokenType = portalBizSystem.get("tokenType") == null ? 0 : portalBizSystem.get("tokenType").asInt();
			int tokenExpire = portalBizSystem.get("tokenExpire") == null ? 0 : portalBizSystem.get("tokenExpire").asInt();
			String tokenApiInfo = portalBizSystem.get("tokenApiInfo") == null ? "" : portalBizSystem.get("tokenApiInfo").asText();
			String tokenValue = "";
			if(StringUtil.isNotEmpty(tokenApiInfo)) {
				JsonNode jsonNode = JsonUtil.toJsonNode(tokenApiInfo);
				tokenValue = ApiTokenUtil.getToken(jsonNode, tokenExpire, sysCode);
			}

			// The Bearer prefix is added only when the key is Authorization, matched
			// case-insensitively.
			if("Authorization".equalsIgnoreCase(tokenKey)) {
				tokenValue="Bearer "+tokenValue;
			}
			if(tokenType == 0) {
				headerNode.put(tokenKey, tokenValue);
 			} else {
				// The separator depends on whether the URL already has a query string, so a token
				// can follow existing parameters.
				if(url.toString().contains("?")){
					url.append("&");
				}else {
					url.append("?");
				}
				url.append(tokenKey).append("=").append(tokenValue);
			}
		}
	}

	/**
	 * Appends each condition as key=value with the value URL-encoded; map order is that of a HashMap, so
	 * parameter order is not fixed.
	 */
	private String handleGet(String url, Map<String, Object> params) {
		// Each pair checks for '?' again, so the first pair uses '?' only when the URL, token
		// included, had no query yet. For example /api with {a="1 2"} becomes /api?a=1+2, since
		// URLEncoder encodes a space as '+'.
		Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Object> entry = entries.next();
			String key = entry.getKey();
			String value = URLEncoder.encode(entry.getValue().toString(), StandardCharsets.UTF_8);
			String pair = key+"="+value;
			if(url.indexOf("?") > -1) {
				url += "&" + pair;
			} else {
				url += "?" + pair;
			}
		}
		return url;
	}

	/**
	 * Without a dataParam template, the condition map itself becomes the body. With one,
	 * ParserUtil.replaceWithMap fills the template from the map and the text is parsed as JSON; if
	 * either step fails, the plain map is sent instead.
	 */
	private Object handlePost(PortalRestfulInterface restfulDetail, Map<String, Object> params) {
		try {
			String dataParam = restfulDetail.getDataParam();
			if(BeanUtils.isEmpty(dataParam)){
				return params;
			}else {
				dataParam=ParserUtil.replaceWithMap(dataParam,params);
				return JsonUtil.toJsonNode(dataParam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * The field list from resultData, supplied by a choreography step, takes precedence over the
	 * interface's resultfield; both are arrays of {field, comment}. The LinkedHashMap keeps output
	 * keys in list order, an empty list returns the reply unfiltered, and arrays are filtered
	 * element by element.
	 */
	private Object handleResponse(PortalRestfulInterface restfulDetail, String resultData, JsonNode result) {
		try {
			String listKey = restfulDetail.getListKey();
			// listKey selects the part of the reply that holds the data before any field
			// filtering.
			if(StringUtil.isNotEmpty(listKey)) result = getResult(listKey, result);

			ArrayNode resultField;
			ArrayNode resultAry;
			Map<String, Object> params = new LinkedHashMap<>();
			if (StringUtil.isEmpty(resultData)) {
				resultField = (ArrayNode) JsonUtil.toJsonNode(restfulDetail.getResultfield());
				for (JsonNode jObject : resultField) {
					String field = jObject.get("field").asText();
					String comment = jObject.get("comment").asText();
					params.put(field, comment);
				}
			} else {
				resultField = (ArrayNode) JsonUtil.toJsonNode(resultData);
				for (JsonNode jObject : resultField) {
					String field = jObject.get("field").asText();
					String comment = jObject.get("comment").asText();
					params.put(field, comment);
				}
			}
			if (params.isEmpty()) {
				return result;
			}
			if (result.isArray()) {
				ArrayNode arrayNode = JsonUtil.getMapper().createArrayNode();
				resultAry = (ArrayNode) result;
				for (JsonNode node : resultAry) {
					arrayNode.add(this.handleResultField(params, node));
				}
				return arrayNode;
			} else {
				return this.handleResultField(params, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Walks a dotted path one key at a time, so "data.records" resolves to
	 * result.get("data").get("records"); a key without dots takes a single step.
	 */
	private JsonNode getResult(String listKey, JsonNode result) {
		if(listKey.indexOf(".") > -1) {
			String[] data = listKey.split("\\.");
			for (String item : data) {
				result = result.get(item);
			}
		} else {
			result = result.get(listKey);
		}
		return result;
	}

	/**
	 * Copies only the listed keys that are present and non-empty in the node, keeping their JSON
	 * values as they are. For example fields {id,name} and node {id:1,age:3} give {id:1}.
	 */
	private ObjectNode handleResultField(Map<String, Object> params, JsonNode node) {
		ObjectNode objectNode = JsonUtil.getMapper().createObjectNode();
		Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Object> entry = entries.next();
			String key = entry.getKey();
			if (BeanUtils.isNotEmpty(node.get(key))) {
				objectNode.set(key, node.get(key));
			}
		}
		return objectNode;
	}
}
