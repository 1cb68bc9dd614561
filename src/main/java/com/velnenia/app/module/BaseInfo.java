/*
 * Pairs a string id with a payload of any type. Equality and hashCode use only the id, so two
 * objects with the same id but different info are equal and collapse to one entry in a HashSet or
 * HashMap.
 */
package com.velnenia.app.module;

import java.io.Serializable;
import java.util.Objects;

public class BaseInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private T info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public BaseInfo(String id, T info) {
        this.id = id;
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof BaseInfo && getId().equals(((BaseInfo<?>) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
