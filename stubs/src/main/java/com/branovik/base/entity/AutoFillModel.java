package com.branovik.base.entity;

import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * Stand-in for the platform's base library: the base class of the project's models.
 */
public abstract class AutoFillModel<T extends Model<?>> extends Model<T> {
    private static final long serialVersionUID = 1L;
}
