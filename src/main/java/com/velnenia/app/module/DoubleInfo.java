/*
 * Holds two id-and-payload pairs, left and right, in one serializable object.
 */
package com.velnenia.app.module;

import java.io.Serializable;
import java.util.Objects;

public class DoubleInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private String idLeft;
    private String idRight;
    private T infoLeft;
    private T infoRight;

    /**
     * Arguments run left id, left info, right id, right info.
     */
    public DoubleInfo(String idLeft, T infoLeft, String idRight, T infoRight) {
        this.idLeft = idLeft;
        this.infoLeft = infoLeft;
        this.idRight = idRight;
        this.infoRight = infoRight;
    }

    public String getIdLeft() {
        return idLeft;
    }

    public void setIdLeft(String id) {
        this.idLeft = id;
    }

    public String getIdRight() {
        return idRight;
    }

    public void setIdRight(String id) {
        this.idRight = id;
    }

    public T getInfoLeft() {
        return infoLeft;
    }

    public void setInfoLeft(T info) {
        this.infoLeft = info;
    }

    public T getInfoRight() {
        return infoRight;
    }

    public void setInfoRight(T info) {
        this.infoRight = info;
    }


    @Override
    public boolean equals(Object o) {
        // Only idLeft decides equality, and hashCode hashes the same field, so ("a", x, "b", y)
        // equals ("a", z, "c", w) whatever the right side holds.
        return this == o || o instanceof DoubleInfo && getIdLeft().equals(((DoubleInfo<?>) o).getIdLeft());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getIdLeft());
    }
}
