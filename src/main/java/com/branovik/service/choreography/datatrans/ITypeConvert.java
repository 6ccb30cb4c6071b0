package com.branovik.service.choreography.datatrans;

/**
 * <pre>
 *  类型转换接口
 * </pre>
 */
public interface ITypeConvert {

    /**
     * 处理值，将其转换成想要的值
     * @param paramValue  值
     * @return
     */
    Object processValue(Object paramValue);

}
