package com.branovik.base.feign;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the portal service's business-system look-up: the business systems are read from
 * the setting portal.biz-systems, a JSON array of objects with id, sysCode, rootAddress, tokenKey,
 * tokenType, tokenExpire and tokenApiInfo.
 */
@Service
public class PortalFeignService {
    private final JsonNode bizSystems;

    public PortalFeignService(@Value("${portal.biz-systems:[]}") String bizSystems) throws IOException {
        this.bizSystems = JsonUtil.toJsonNode(bizSystems);
    }

    /**
     * The business system with this id, or null.
     */
    public ObjectNode getBizSystem(String id) {
        for (JsonNode bizSystem : bizSystems) {
            if (JsonUtil.getString(bizSystem, "id", "").equals(id)) {
                return (ObjectNode) bizSystem;
            }
        }
        return null;
    }
}
