/*
 * Pairs a type string with a payload array. Calling with no payload values gives an empty array.
 */
package com.sollevik.cartoonmaker.animemaker.model;

public class DataMessage<T> {
    public String type;
    public T[] data;

    public DataMessage(String type, T... data) {
        this.type = type;
        this.data = data;
    }
}
