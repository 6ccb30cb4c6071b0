package com.branovik.sys.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.sys.persistence.model.SysDataSource;

/**
 * Stand-in for the platform's data-source records: their mapper.
 */
public interface SysDataSourceDao extends BaseMapper<SysDataSource> {
}
