package com.branovik.base.manager;

import com.baomidou.mybatisplus.extension.service.IService;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import java.io.Serializable;

/**
 * Stand-in for the platform's base library: the common record operations of every manager.
 */
public interface BaseManager<T> extends IService<T> {

    T get(Serializable id);

    void update(T entity);

    void remove(Serializable id);

    PageList<T> query(QueryFilter<T> queryFilter);
}
