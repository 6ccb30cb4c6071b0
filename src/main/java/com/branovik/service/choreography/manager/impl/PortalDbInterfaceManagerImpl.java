/*
 * Stores database query definitions, each linked by refId to the interface that owns it, and runs
 * them on request. getData resolves the definition's dsalias to a data-source record and turns the
 * caller's paramData key/value list into named parameters. It then either uses the stored SQL as
 * it is, or assembles a select from the configured result fields, conditions and sort order. The
 * query runs on a connection built from that record's url, user name and password. When paging is
 * on, an extra count query runs and a limit clause is added. buildSelect writes each condition
 * value as a named placeholder and fills sqlParams as it appends where clauses.
 */
package com.branovik.service.choreography.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.service.choreography.dao.PortalDbInterfaceDao;
import com.branovik.service.choreography.manager.PortalDbInterfaceManager;
import com.branovik.service.choreography.model.PortalDbInterface;
import com.branovik.service.choreography.model.PortalInterfaceManager;
import com.branovik.service.choreography.util.CustomUtil;
import com.branovik.sys.persistence.dao.SysDataSourceDao;
import com.branovik.sys.persistence.model.SysDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores database interface definitions and runs them against the data source named by dsalias.
 */
@Service
public class PortalDbInterfaceManagerImpl extends BaseManagerImpl<PortalDbInterfaceDao, PortalDbInterface>
        implements PortalDbInterfaceManager {
    @Resource
    SysDataSourceDao sysDataSourceDao;

    @Override
    public PortalDbInterface getDetail(String id) {
        return this.get(id);
    }

    @Override
    public PortalDbInterface getDataByRefId(String refId) {
        // Looks up the definition by the owning interface's id stored in ref_id_, and gives null
        // when none is stored.
        QueryWrapper<PortalDbInterface> wrapper = new QueryWrapper<PortalDbInterface>();
        wrapper.eq("ref_id_", refId);
        return this.baseMapper.selectOne(wrapper);
    }

    @Override
    public void deleteDataByRefId(String refId) {
        // Deletes every definition row carrying this refId.
        QueryWrapper<PortalDbInterface> wrapper = new QueryWrapper<PortalDbInterface>();
        wrapper.eq("ref_id_", refId);
        this.baseMapper.delete(wrapper);
    }

    @Override
    @Transactional
    public void createOrUpdate(PortalDbInterface dbInterface) {
        this.saveOrUpdate(dbInterface);
    }

    /**
     * Runs the custom SQL with the caller's values as named parameters, or a select built from the
     * table, fields, conditions and sort; paged when needPage is 1.
     */
    @Override
    public PageList getData(PortalInterfaceManager portalInterfaceManager, String queryData, String resultData, String paramData) {
        PortalDbInterface dbDetail = this.getDataByRefId(portalInterfaceManager.getId());
        // An interface without a database definition gives null, and doQuery passes that null
        // back.
        if (BeanUtils.isEmpty(dbDetail)) return null;
        QueryWrapper<SysDataSource> wrapper = new QueryWrapper<SysDataSource>();
        // Only dsalias chooses the database here. The interface's connection and its refId are not
        // consulted.
        wrapper.eq("alias_", dbDetail.getDsalias());
        SysDataSource dataSource = sysDataSourceDao.selectOne(wrapper);
        if (BeanUtils.isEmpty(dataSource)) throw new BaseException("数据源不存在：" + dbDetail.getDsalias());
        try {
            Map<String, Object> params = new HashMap<>();
            if (StringUtil.isNotEmpty(paramData)) {
                // paramData is a JSON array of key/value items. Items whose value BeanUtils counts
                // as empty are left out, and each value is kept as text. For example,
                // [{"key":"page","value":2}] gives page = "2".
                for (JsonNode item : JsonUtil.toJsonNode(paramData)) {
                    if (BeanUtils.isNotEmpty(item.get("value"))) params.put(item.get("key").asText(), item.get("value").asText());
                }
            }
            MapSqlParameterSource sqlParams = new MapSqlParameterSource();
            String sql;
            // Custom SQL gets every caller parameter bound by name, so diySql refers to them as
            // :key. Parameters the SQL does not use are ignored.
            if (PortalDbInterface.DS_TYPE_CUSTOM.equals(dbDetail.getType()) || "1".equals(dbDetail.getSqlBuildType())) {
                sql = dbDetail.getDiySql();
                sqlParams.addValues(params);
            } else {
                sql = this.buildSelect(dbDetail, queryData, resultData, params, sqlParams);
            }
            // A DriverManagerDataSource opens a new unpooled connection on each request. So the
            // count query and the page query each get their own connection.
            NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(
                    new DriverManagerDataSource(dataSource.getUrl(), dataSource.getUserName(), dataSource.getPassword()));
            if (Integer.valueOf(1).equals(dbDetail.getNeedPage())) {
                // The page number comes from the caller's page parameter and defaults to 1. A
                // non-numeric value makes parseInt throw NumberFormatException. The page size
                // defaults to 10. For example, page 3 with size 10 gives offset 20 and limit 10.
                int page = Integer.parseInt(params.getOrDefault("page", "1").toString());
                int pageSize = dbDetail.getPageSize() == null ? 10 : dbDetail.getPageSize();
                // The total comes from wrapping the same SQL as a derived table with the same
                // parameters. This runs before pageOffset and pageLimit are added.
                Long total = jdbcTemplate.queryForObject("select count(*) from (" + sql + ") t", sqlParams, Long.class);
                sqlParams.addValue("pageOffset", (page - 1) * pageSize).addValue("pageLimit", pageSize);
                // Uses the "limit offset, count" form, with both values bound as named parameters.
                List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql + " limit :pageOffset, :pageLimit", sqlParams);
                return new PageList<>(rows, total, page, pageSize);
            }
            List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, sqlParams);
            // Without paging, all rows come back as one page whose size equals the row count.
            return new PageList<>(rows, rows.size(), 1, rows.size());
        } catch (IOException e) {
            // Any JSON parse failure in the parameters or the configuration becomes a
            // BaseException.
            throw new BaseException(e.getMessage());
        }
    }

    /**
     * Returns "select fields from objName", optionally followed by where and order by. Each value
     * is bound as p0, p1 and so on, numbered by how many clauses exist so far, so skipped
     * conditions leave no gaps. For example, a with value x and a BETWEEN condition on b with
     * value "s|e" give "a = :p0 and b between :p1start and :p1end", where p1start is "s 00:00:00"
     * and p1end is "e 23:59:59".
     */
    private String buildSelect(PortalDbInterface dbDetail, String queryData, String resultData, Map<String, Object> params,
                               MapSqlParameterSource sqlParams) throws IOException {
        List<String> fields = new ArrayList<>();
        // The caller's resultData replaces the stored resultfield list. Each item contributes its
        // field, and an empty list selects *.
        String fieldJson = StringUtil.isNotEmpty(resultData) ? resultData : dbDetail.getResultfield();
        if (StringUtil.isNotEmpty(fieldJson)) {
            for (JsonNode field : JsonUtil.toJsonNode(fieldJson)) {
                fields.add(field.get("field").asText());
            }
        }
        ArrayNode conditions = null;
        if (StringUtil.isNotEmpty(dbDetail.getConditionfield())) {
            conditions = (ArrayNode) JsonUtil.toJsonNode(dbDetail.getConditionfield());
        }
        // 传入的查询条件替换配置的条件字段，均为EQ条件
        if (StringUtil.isNotEmpty(queryData)) {
            // An input type of "1" later makes CustomUtil read the value from params by key. Any
            // other type uses the given value directly. An empty array keeps the configured
            // conditions.
            ArrayNode inputList = (ArrayNode) JsonUtil.toJsonNode(queryData);
            if (BeanUtils.isNotEmpty(inputList)) {
                conditions = JsonUtil.getMapper().createArrayNode();
                for (JsonNode input : inputList) {
                    conditions.addObject().put("field", input.get("key").asText()).put("condition", "EQ")
                            .put("defaultType", input.get("type").asText()).put("defaultValue", input.get("value").asText());
                }
            }
        }
        List<String> where = new ArrayList<>();
        if (BeanUtils.isNotEmpty(conditions)) {
            for (JsonNode condition : conditions) {
                String field = condition.get("field").asText();
                // A type "1" condition whose parameter was not supplied gives null and is skipped
                // below.
                Object value = CustomUtil.buildValue(field, JsonUtil.getString(condition, "defaultType", ""),
                        JsonUtil.getString(condition, "defaultValue", ""), params);
                //如果参数值为|或者为空字符串则跳过
                if (BeanUtils.isEmpty(value) || "|".equals(value.toString())) continue;
                // Counting clauses already added, rather than conditions, keeps the placeholder
                // names consecutive.
                String name = "p" + where.size();
                if (QueryOP.BETWEEN.toString().equals(JsonUtil.getString(condition, "condition", ""))) {
                    // The value is split on "|" into start and end. Dates without a time are
                    // widened to the whole day.
                    ObjectNode range = CustomUtil.handleDateBetweenValue(value);
                    where.add(field + " between :" + name + "start and :" + name + "end");
                    sqlParams.addValue(name + "start", range.get("startDate").asText()).addValue(name + "end", range.get("endDate").asText());
                } else {
                    where.add(field + " = :" + name);
                    sqlParams.addValue(name, value);
                }
            }
        }
        List<String> sorts = new ArrayList<>();
        if (StringUtil.isNotEmpty(dbDetail.getSortfield())) {
            for (JsonNode sort : JsonUtil.toJsonNode(dbDetail.getSortfield())) {
                // sortType is optional. trim drops the trailing space when it is missing, so
                // {"field":"x"} gives "x".
                sorts.add((sort.get("field").asText() + " " + JsonUtil.getString(sort, "sortType", "")).trim());
            }
        }
        // The where and order by parts are left out entirely when their lists are empty.
        return "select " + (fields.isEmpty() ? "*" : String.join(", ", fields)) + " from " + dbDetail.getObjName()
                + (where.isEmpty() ? "" : " where " + String.join(" and ", where))
                + (sorts.isEmpty() ? "" : " order by " + String.join(", ", sorts));
    }
}
