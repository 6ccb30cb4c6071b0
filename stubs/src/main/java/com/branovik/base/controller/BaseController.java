package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the platform's base library: hands each controller its manager.
 */
public abstract class BaseController<M extends BaseManager<T>, T> {
    @Autowired
    protected M baseService;
}
