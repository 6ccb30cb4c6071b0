package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the platform's base library: the common record operations over MyBatis-Plus.
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    @Override
    public T get(Serializable id) {
        return getById(id);
    }

    @Override
    public void update(T entity) {
        updateById(entity);
    }

    @Override
    public void remove(Serializable id) {
        removeById(id);
    }

    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        for (QueryField field : queryFilter.getQuerys()) {
            if (field.getOperation() == QueryOP.BETWEEN) {
                List<?> range = (List<?>) field.getValue();
                wrapper.between(field.getProperty(), range.get(0), range.get(1));
            } else {
                wrapper.eq(field.getProperty(), field.getValue());
            }
        }
        PageBean pageBean = queryFilter.getPageBean();
        IPage<T> page = baseMapper.selectPage(new Page<>(pageBean.getPage(), pageBean.getPageSize()), wrapper);
        return new PageList<>(page.getRecords(), page.getTotal(), pageBean.getPage(), pageBean.getPageSize());
    }
}
