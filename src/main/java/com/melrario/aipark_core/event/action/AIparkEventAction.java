/*
 * Immutable event with a type string and an optional payload; receivers check the subclass and
 * compare getType with equals.
 */
package com.melrario.aipark_core.event.action;

/**
 * EventBus 事件：type 区分事件，data 为携带的数据
 */
public class AIparkEventAction<T> {
    private final String type;
    private final T data;

    public AIparkEventAction(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
