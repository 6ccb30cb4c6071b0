package com.branovik.base.model;

/**
 * Stand-in for the platform's base library: the JSON answer {state, message, value}.
 */
public class CommonResult<T> {
    private boolean state;
    private String message;
    private T value;

    public CommonResult(String message) {
        this(true, message);
    }

    public CommonResult(boolean state, String message) {
        this.state = state;
        this.message = message;
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult ok() {
        return new CommonResult<>(true, null);
    }

    public static <T> CommonResult<T> error(String message) {
        return new CommonResult<>(false, message);
    }

    public CommonResult<T> value(T value) {
        this.value = value;
        return this;
    }

    public CommonResult<T> message(String message) {
        this.message = message;
        return this;
    }

    public boolean isState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
